/*
 * Binds the item_order_card layout to one object whose public fields hold each child. The layout
 * has a ConstraintLayout root with bank and product texts, two images and a CardView. inflate
 * builds the tree and delegates to bind. bind resolves the six children in the order of its
 * lookups and throws a NullPointerException naming the first missing id, so a returned binding
 * never has an unset field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemOrderCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final ImageView blur;

    @NonNull
    public final CardView cardNewProduct;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView textProductDetail;

    @NonNull
    public final TextView textProductName;

    /**
     * Private; reached only from bind, which passes the root and all six children after finding
     * them.
     */
    private ItemOrderCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bankName,
            @NonNull ImageView blur, @NonNull CardView cardNewProduct, @NonNull ImageView image,
            @NonNull TextView textProductDetail, @NonNull TextView textProductName) {
        this.rootView = rootView;
        this.bankName = bankName;
        this.blur = blur;
        this.cardNewProduct = cardNewProduct;
        this.image = image;
        this.textProductDetail = textProductDetail;
        this.textProductName = textProductName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives the root layout parameters for that parent
        // without attaching it. Attaching is done by hand below and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_order_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOrderCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.bankName;
            TextView bankName = ViewBindings.findChildViewById(rootView, id);
            if (bankName == null) {
                break missingId;
            }

            id = R.id.blur;
            ImageView blur = ViewBindings.findChildViewById(rootView, id);
            if (blur == null) {
                break missingId;
            }

            id = R.id.cardNewProduct;
            // The generic lookup casts at this assignment. The view under cardNewProduct must be a
            // CardView or a subclass, or a ClassCastException is thrown here rather than a null
            // being returned.
            CardView cardNewProduct = ViewBindings.findChildViewById(rootView, id);
            if (cardNewProduct == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.textProductDetail;
            TextView textProductDetail = ViewBindings.findChildViewById(rootView, id);
            if (textProductDetail == null) {
                break missingId;
            }

            id = R.id.textProductName;
            TextView textProductName = ViewBindings.findChildViewById(rootView, id);
            if (textProductName == null) {
                break missingId;
            }

            // Casting the root requires the layout's top view to be a ConstraintLayout; any other
            // type throws ClassCastException.
            return new ItemOrderCardBinding((ConstraintLayout) rootView, bankName, blur,
                    cardNewProduct, image, textProductDetail, textProductName);
        }
        // Example: a layout with bankName and blur but no cardNewProduct breaks at the third
        // check. id then equals R.id.cardNewProduct, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
