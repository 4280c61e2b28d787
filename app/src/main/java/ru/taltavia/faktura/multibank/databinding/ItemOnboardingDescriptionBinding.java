/*
 * Gives typed access to the number and text views of the item_onboarding_description layout, whose
 * root must be a ConstraintLayout. Both inflate overloads build the view tree and pass it to bind,
 * and bind can also be called on a view inflated elsewhere. bind looks up each child by id. It
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * id it could not find.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class ItemOnboardingDescriptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView onBoardingNumber;

    @NonNull
    public final TextView onBoardingText;

    /**
     * Private, so an instance can only come from bind, after both lookups have succeeded.
     */
    private ItemOnboardingDescriptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView onBoardingNumber, @NonNull TextView onBoardingText) {
        this.rootView = rootView;
        this.onBoardingNumber = onBoardingNumber;
        this.onBoardingText = onBoardingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnboardingDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOnboardingDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout parameters are applied to the root. Attaching
        // happens separately below, so attachToParent set to true with a null parent fails in
        // addView with a NullPointerException.
        View root = inflater.inflate(R.layout.item_onboarding_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnboardingDescriptionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.onBoardingNumber;
            TextView onBoardingNumber = ViewBindings.findChildViewById(rootView, id);
            if (onBoardingNumber == null) {
                break missingId;
            }

            id = R.id.onBoardingText;
            TextView onBoardingText = ViewBindings.findChildViewById(rootView, id);
            if (onBoardingText == null) {
                break missingId;
            }

            return new ItemOnboardingDescriptionBinding((ConstraintLayout) rootView, onBoardingNumber, onBoardingText);
        }
        // id still holds the value set just before the failed lookup. If only the text view is
        // absent, id is R.id.onBoardingText, and getResourceName turns it into its
        // package:id/onBoardingText form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
