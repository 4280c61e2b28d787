/*
 * Binds the item_banner layout, whose ConstraintLayout root holds an icon, a title and a sub-view
 * found under R.id.image. That sub-view is not kept as a raw View. bind passes it to
 * OfferImageBinding.bind, so the image field is a nested binding that callers go through to reach
 * its parts. Lookups run in the order icon, image, title, and the first missing one ends binding
 * with an exception.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView androidPayIcon;

    @NonNull
    public final OfferImageBinding image;

    @NonNull
    public final TextView title;

    private ItemBannerBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ImageView androidPayIcon,
                              @NonNull OfferImageBinding image,
                              @NonNull TextView title) {
        this.rootView = rootView;
        this.androidPayIcon = androidPayIcon;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The returned view is always the item root,
        // which bind then wraps.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.android_pay_icon;
            ImageView androidPayIcon = ViewBindings.findChildViewById(rootView, id);
            if (androidPayIcon == null) {
                break missingId;
            }

            id = R.id.image;
            // Read as a plain View because only its presence is checked here; what it contains is
            // left to OfferImageBinding.bind below.
            View image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // Runs before the title lookup, so anything OfferImageBinding.bind throws comes out
            // before a missing title could be reported.
            OfferImageBinding binding_image = OfferImageBinding.bind(image);

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemBannerBinding((ConstraintLayout) rootView, androidPayIcon, binding_image,
                    title);
        }
        // id still holds whichever of the three ids was being looked up when the break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
