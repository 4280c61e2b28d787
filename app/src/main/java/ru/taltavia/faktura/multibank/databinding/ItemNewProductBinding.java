/*
 * Binds the item_new_product layout, a ConstraintLayout root holding a card and a cross icon. bind
 * looks up the two child IDs in turn and builds the binding only when both are found; inflate
 * creates the views first and then calls bind.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemNewProductBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView itemNewProductCard;

    @NonNull
    public final ImageView newProductCrossIcon;

    private ItemNewProductBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull CardView itemNewProductCard,
                                  @NonNull ImageView newProductCrossIcon) {
        this.rootView = rootView;
        this.itemNewProductCard = itemNewProductCard;
        this.newProductCrossIcon = newProductCrossIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewProductBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so no container supplies layout parameters and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewProductBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_new_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewProductBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // If itemNewProductCard is absent, control leaves the block with id still set to it,
            // and newProductCrossIcon is not searched.
            id = R.id.itemNewProductCard;
            CardView itemNewProductCard = ViewBindings.findChildViewById(rootView, id);
            if (itemNewProductCard != null) {
                id = R.id.newProductCrossIcon;
                ImageView newProductCrossIcon = ViewBindings.findChildViewById(rootView, id);
                if (newProductCrossIcon != null) {
                    // Casts the root to ConstraintLayout; a root of any other type throws
                    // ClassCastException after both lookups succeed.
                    return new ItemNewProductBinding((ConstraintLayout) rootView, itemNewProductCard, newProductCrossIcon);
                }
            }
        }
        // Builds the error message from the resource name of the last ID tried, which is the one
        // that was not found.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
