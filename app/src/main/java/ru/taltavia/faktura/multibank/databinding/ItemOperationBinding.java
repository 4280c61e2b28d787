/*
 * Collects the views of the item_operation layout into one object with a typed field for each
 * view. The layout has a FrameLayout root holding amount texts, icons, a divider, a swipeable
 * RelativeLayout and a nested bonus block. inflate creates the tree and hands it to bind. bind
 * resolves the children in a fixed order, wraps the bonus container in its own
 * BlockBonusListBinding, and reuses the root itself as tagOperation. The first child that cannot
 * be found stops the lookups and becomes a NullPointerException naming that id, so a returned
 * binding has every field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class ItemOperationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SumTextView amount;

    /**
     * A nested binding rather than a plain view: callers reach the bonus block's own views through
     * this object's fields.
     */
    @NonNull
    public final BlockBonusListBinding bonusContainer;

    @NonNull
    public final RobotoTextView bottom;

    @NonNull
    public final View divider;

    @NonNull
    public final SumTextView extraAmount;

    @NonNull
    public final ImageView featureIcon;

    @NonNull
    public final PfmImageView icon;

    @NonNull
    public final LinearLayout right;

    @NonNull
    public final RelativeLayout swipeableContent;

    /**
     * Refers to the same FrameLayout as rootView and getRoot. It is taken from the root, not
     * looked up by id, so it can never be the id reported as missing.
     */
    @NonNull
    public final FrameLayout tagOperation;

    @NonNull
    public final HideEmptyTextView top;

    /**
     * Private; bind calls it only after every id lookup has returned a view.
     */
    private ItemOperationBinding(@NonNull FrameLayout rootView, @NonNull SumTextView amount,
            @NonNull BlockBonusListBinding bonusContainer, @NonNull RobotoTextView bottom,
            @NonNull View divider, @NonNull SumTextView extraAmount, @NonNull ImageView featureIcon,
            @NonNull PfmImageView icon, @NonNull LinearLayout right,
            @NonNull RelativeLayout swipeableContent, @NonNull FrameLayout tagOperation,
            @NonNull HideEmptyTextView top) {
        this.rootView = rootView;
        this.amount = amount;
        this.bonusContainer = bonusContainer;
        this.bottom = bottom;
        this.divider = divider;
        this.extraAmount = extraAmount;
        this.featureIcon = featureIcon;
        this.icon = icon;
        this.right = right;
        this.swipeableContent = swipeableContent;
        this.tagOperation = tagOperation;
        this.top = top;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters for that
        // parent and keeps it from being added twice. When attachToParent is true, parent must not
        // be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_operation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOperationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.amount;
            SumTextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.bonus_container;
            View bonusContainer = ViewBindings.findChildViewById(rootView, id);
            if (bonusContainer == null) {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always receives the container
            // view that was found.
            BlockBonusListBinding binding_bonusContainer = BlockBonusListBinding.bind(bonusContainer);

            id = R.id.bottom;
            RobotoTextView bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.extra_amount;
            // findChildViewById is generic, so the cast to SumTextView happens at this assignment.
            // A different view class under extra_amount throws ClassCastException here instead of
            // yielding null.
            SumTextView extraAmount = ViewBindings.findChildViewById(rootView, id);
            if (extraAmount == null) {
                break missingId;
            }

            id = R.id.feature_icon;
            ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
            if (featureIcon == null) {
                break missingId;
            }

            id = R.id.icon;
            PfmImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.right;
            LinearLayout right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.swipeable_content;
            RelativeLayout swipeableContent = ViewBindings.findChildViewById(rootView, id);
            if (swipeableContent == null) {
                break missingId;
            }

            // This cast and the one in the constructor call both require the layout's root to be a
            // FrameLayout.
            FrameLayout tagOperation = (FrameLayout) rootView;

            id = R.id.top;
            // The fixed lookup order decides the message. If both right and top are absent, the
            // break at right fires first, so right is the id reported.
            HideEmptyTextView top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            return new ItemOperationBinding((FrameLayout) rootView, amount, binding_bonusContainer,
                    bottom, divider, extraAmount, featureIcon, icon, right, swipeableContent,
                    tagOperation, top);
        }
        // id still holds the last id assigned before the break, and getResourceName turns it into
        // a package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
