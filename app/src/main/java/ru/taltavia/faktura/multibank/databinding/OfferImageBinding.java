/*
 * Wraps the offer_image layout, which is only a RoundedImageView from the
 * ru.taltavia.faktura.chat.ui.riv package, so the root returned by getRoot is the binding's only
 * reference.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.chat.ui.riv.RoundedImageView;
import ru.taltavia.faktura.multibank.R;

public final class OfferImageBinding implements ViewBinding {
    @NonNull
    private final RoundedImageView rootView;

    private OfferImageBinding(@NonNull RoundedImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RoundedImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfferImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.offer_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookups are needed. bind rejects a null root with a NullPointerException whose
     * message is rootView, and the cast throws ClassCastException for any view that is not a
     * RoundedImageView.
     */
    @NonNull
    public static OfferImageBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new OfferImageBinding((RoundedImageView) rootView);
    }
}
