/*
 * Holds the views of the item_new_product_card layout: a ConstraintLayout root containing a bank
 * name, a product name, a card, an image, a stub image and a ShimmerLayout. Both inflate overloads
 * create the view tree and then run bind. bind searches six IDs in order and either returns a
 * binding with every field set or throws, naming the first absent ID. The instance holds no other
 * state; callers read and change the views directly through its public fields.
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

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.taltavia.faktura.multibank.R;

public final class ItemNewProductCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bankName;

    @NonNull
    public final CardView cardNewProduct;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageCardStub;

    @NonNull
    public final TextView productName;

    @NonNull
    public final ShimmerLayout shimmerCard;

    private ItemNewProductCardBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView bankName,
                                      @NonNull CardView cardNewProduct,
                                      @NonNull ImageView image,
                                      @NonNull ImageView imageCardStub,
                                      @NonNull TextView productName,
                                      @NonNull ShimmerLayout shimmerCard) {
        this.rootView = rootView;
        this.bankName = bankName;
        this.cardNewProduct = cardNewProduct;
        this.image = image;
        this.imageCardStub = imageCardStub;
        this.productName = productName;
        this.shimmerCard = shimmerCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewProductCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewProductCardBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The third argument is false, so attachment is decided only by attachToParent below; when
        // that is true, parent must not be null.
        View root = inflater.inflate(R.layout.item_new_product_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewProductCardBinding bind(@NonNull View rootView) {
        int id;
        // Each nested check continues only on a non-null result, so control leaves this block at
        // the first absent view, with id naming it.
        missingId:
        {
            id = R.id.bankName;
            TextView bankName = ViewBindings.findChildViewById(rootView, id);
            if (bankName != null) {
                id = R.id.cardNewProduct;
                CardView cardNewProduct = ViewBindings.findChildViewById(rootView, id);
                if (cardNewProduct != null) {
                    // ItemNewProductBigBinding also has a field named image; each binding looks
                    // this ID up only under its own root, so the two never see each other's views.
                    id = R.id.image;
                    ImageView image = ViewBindings.findChildViewById(rootView, id);
                    if (image != null) {
                        id = R.id.imageCardStub;
                        ImageView imageCardStub = ViewBindings.findChildViewById(rootView, id);
                        if (imageCardStub != null) {
                            id = R.id.productName;
                            TextView productName = ViewBindings.findChildViewById(rootView, id);
                            if (productName != null) {
                                id = R.id.shimmerCard;
                                // The found view is assigned to ShimmerLayout; a view of a
                                // different class under shimmerCard throws ClassCastException
                                // instead of the missing-view error.
                                ShimmerLayout shimmerCard = ViewBindings.findChildViewById(rootView, id);
                                if (shimmerCard != null) {
                                    return new ItemNewProductCardBinding((ConstraintLayout) rootView, bankName,
                                            cardNewProduct, image, imageCardStub, productName, shimmerCard);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup; getResourceName converts the stored int so the message
        // names the ID.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
