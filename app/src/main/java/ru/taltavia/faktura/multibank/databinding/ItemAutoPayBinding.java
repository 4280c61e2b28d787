/*
 * Gives typed access to the five views of the item_auto_pay layout, whose root is a FrameLayout,
 * so callers need not look them up by hand. Both inflate overloads only build the view tree and
 * then pass it to bind. bind is the one place where the child views are found and checked, and it
 * can also wrap a tree inflated some other way. The fields are final, so once bind has built a
 * binding it never looks the views up again.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.StateView;

public final class ItemAutoPayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RobotoTextView amount;

    @NonNull
    public final PfmImageView icon;

    @NonNull
    public final TextView phone;

    @NonNull
    public final StateView state;

    @NonNull
    public final RelativeLayout swipeableContent;

    /**
     * Private, so an instance can only come from bind, which has already checked each child view
     * for null before calling this.
     */
    private ItemAutoPayBinding(@NonNull FrameLayout rootView,
                               @NonNull RobotoTextView amount,
                               @NonNull PfmImageView icon,
                               @NonNull TextView phone,
                               @NonNull StateView state,
                               @NonNull RelativeLayout swipeableContent) {
        this.rootView = rootView;
        this.amount = amount;
        this.icon = icon;
        this.phone = phone;
        this.state = state;
        this.swipeableContent = swipeableContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAutoPayBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build the root's layout params from, so
        // layout_ attributes on the root element are not applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAutoPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build layout params for the root.
        // Passing false keeps the return value the item root rather than the parent, which is what
        // bind needs.
        View root = inflater.inflate(R.layout.item_auto_pay, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAutoPayBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id that failed. For
        // example, if amount and icon are found but phone is not, the block is left with id equal
        // to R.id.phone, and the message names phone.
        int id;
        missingId:
        {
            id = R.id.amount;
            RobotoTextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.icon;
            PfmImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.phone;
            TextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.state;
            StateView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.swipeable_content;
            RelativeLayout swipeableContent = ViewBindings.findChildViewById(rootView, id);
            if (swipeableContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the tree passed in has a root that is not a
            // FrameLayout.
            return new ItemAutoPayBinding((FrameLayout) rootView, amount, icon, phone, state,
                    swipeableContent);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
