/*
 * Binds the item_product_action layout to one typed field per child. The layout has a LinearLayout
 * root containing a ConstraintLayout action block, amount, hint and title texts, and an icon.
 * inflate creates the tree and passes it to bind. bind resolves the five children in a fixed order
 * and throws a NullPointerException naming the first missing id, so a returned binding has every
 * field set.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemProductActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A ConstraintLayout inside the LinearLayout root. The view under R.id.actionBlock must be of
     * that class, or the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout actionBlock;

    @NonNull
    public final TextView amount;

    /**
     * Field names are camel case while the layout ids are not always: this one is found under
     * R.id.hint_text.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView textTitle;

    private ItemProductActionBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout actionBlock, @NonNull TextView amount,
            @NonNull TextView hintText, @NonNull ImageView icon, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.actionBlock = actionBlock;
        this.amount = amount;
        this.hintText = hintText;
        this.icon = icon;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProductActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProductActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false applies that parent's layout parameters without
        // attaching. The manual addView below then needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_product_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProductActionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.actionBlock;
            ConstraintLayout actionBlock = ViewBindings.findChildViewById(rootView, id);
            if (actionBlock == null) {
                break missingId;
            }

            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemProductActionBinding((LinearLayout) rootView, actionBlock, amount,
                    hintText, icon, textTitle);
        }
        // Example: if hint_text and text_title are both absent, the hint check breaks first, so id
        // is R.id.hint_text and the message names only it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
