/*
 * Exposes the views of the item_new_product_big layout. Its FrameLayout root contains a card, a
 * container, an image, a stub image, a title and a ShimmerLayout. Callers either inflate the
 * layout or pass an existing root to bind, and both paths end in the same six ID lookups, run in
 * the declared order. A binding is returned only if all six succeed. The fields are final, so a
 * binding always refers to the views found when bind ran.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemNewProductBigBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CardView itemNewProductBigCard;

    @NonNull
    public final LinearLayout itemNewProductBigContainer;

    @NonNull
    public final ImageView newProductStub;

    /**
     * Typed as the shimmer library's ShimmerLayout, so the view under shimmerNewProduct must be
     * that class or a subclass for the assignment in bind to succeed.
     */
    @NonNull
    public final ShimmerLayout shimmerNewProduct;

    @NonNull
    public final TextView title;

    private ItemNewProductBigBinding(@NonNull FrameLayout rootView,
                                     @NonNull ImageView image,
                                     @NonNull CardView itemNewProductBigCard,
                                     @NonNull LinearLayout itemNewProductBigContainer,
                                     @NonNull ImageView newProductStub,
                                     @NonNull ShimmerLayout shimmerNewProduct,
                                     @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.itemNewProductBigCard = itemNewProductBigCard;
        this.itemNewProductBigContainer = itemNewProductBigContainer;
        this.newProductStub = newProductStub;
        this.shimmerNewProduct = shimmerNewProduct;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewProductBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewProductBigBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The inflater never attaches the root itself; when attachToParent is true, the explicit
        // addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.item_new_product_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewProductBigBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block means some lookup returned null; the statements after it turn
        // id into an error.
        missingId:
        {
            // The lookup order decides which ID is reported: if both image and title are absent,
            // only image is named, because the search stops at the first failure.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.itemNewProductBigCard;
                CardView itemNewProductBigCard = ViewBindings.findChildViewById(rootView, id);
                if (itemNewProductBigCard != null) {
                    id = R.id.itemNewProductBigContainer;
                    LinearLayout itemNewProductBigContainer = ViewBindings.findChildViewById(rootView, id);
                    if (itemNewProductBigContainer != null) {
                        id = R.id.newProductStub;
                        ImageView newProductStub = ViewBindings.findChildViewById(rootView, id);
                        if (newProductStub != null) {
                            id = R.id.shimmerNewProduct;
                            // The result of findChildViewById is assigned to ShimmerLayout, so a
                            // view of another class under this ID throws ClassCastException here
                            // instead of being reported as missing.
                            ShimmerLayout shimmerNewProduct = ViewBindings.findChildViewById(rootView, id);
                            if (shimmerNewProduct != null) {
                                id = R.id.title;
                                TextView title = ViewBindings.findChildViewById(rootView, id);
                                if (title != null) {
                                    // Reached only after all six lookups succeed; the root is cast
                                    // to FrameLayout to match the return type of getRoot.
                                    return new ItemNewProductBigBinding((FrameLayout) rootView, image, itemNewProductBigCard,
                                            itemNewProductBigContainer, newProductStub, shimmerNewProduct, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
