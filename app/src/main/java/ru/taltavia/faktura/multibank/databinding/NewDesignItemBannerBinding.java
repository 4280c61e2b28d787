/*
 * Binds the new_design_item_banner layout: a ConstraintLayout root with a RoundedImageView, a
 * CardView sbpay_banner and two TextViews, text and title. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and pass it to bind. bind fetches each child
 * by ID and builds the binding only if all four are found.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;

public final class NewDesignItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * RoundedImageView comes from the ru.taltavia.faktura.chat.ui.riv package, so the layout's
     * image view must be that class or a subclass for the lookup to succeed.
     */
    @NonNull
    public final RoundedImageView image;
    @NonNull
    public final CardView sbpayBanner;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;

    private NewDesignItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedImageView image,
            @NonNull CardView sbpayBanner, @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.sbpayBanner = sbpayBanner;
        this.text = text;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewDesignItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewDesignItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root suitable LayoutParams while
        // keeping the inflated ConstraintLayout, not the parent, as the value handed to bind.
        View root = inflater.inflate(R.layout.new_design_item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewDesignItemBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Order is image, sbpay_banner, text, title; id is updated before each lookup, so the
            // error below names the first view that is absent.
            id = R.id.image;
            RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.sbpay_banner;
            CardView sbpayBanner = ViewBindings.findChildViewById(rootView, id);
            if (sbpayBanner == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new NewDesignItemBannerBinding((ConstraintLayout) rootView, image, sbpayBanner, text, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
