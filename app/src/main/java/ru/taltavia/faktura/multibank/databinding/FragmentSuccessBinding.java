/*
 * Gives typed references to the five child views of the fragment_success layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes the root to bind. bind returns a binding
 * only when every id is found; otherwise it throws, naming the first missing one.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * The fields are public final and set once, so the binding stays tied to the tree it was built
 * from.
 */
public final class FragmentSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as ImageView, so an ImageButton, which extends ImageView, also binds under this id.
     */
    @NonNull
    public final ImageView closeButtonSuccessFragment;

    /**
     * Needs an AppCompatButton or a subclass under this id; any other view class fails the cast in
     * bind.
     */
    @NonNull
    public final AppCompatButton doneButtonSuccessFragment;

    @NonNull
    public final ImageView successIcon;

    @NonNull
    public final TextView successMessage;

    @NonNull
    public final TextView titleSuccessFragment;

    /**
     * Private; bind calls it only after all five lookups returned non-null.
     */
    private FragmentSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButtonSuccessFragment, @NonNull AppCompatButton doneButtonSuccessFragment,
            @NonNull ImageView successIcon, @NonNull TextView successMessage,
            @NonNull TextView titleSuccessFragment) {
        this.rootView = rootView;
        this.closeButtonSuccessFragment = closeButtonSuccessFragment;
        this.doneButtonSuccessFragment = doneButtonSuccessFragment;
        this.successIcon = successIcon;
        this.successMessage = successMessage;
        this.titleSuccessFragment = titleSuccessFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the layout root for bind to cast; parent, if any, only
        // gives layout params, and addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuccessBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so on failure it names the missing view.
        int id;
        missingId: {
            id = R.id.closeButtonSuccessFragment;
            ImageView closeButtonSuccessFragment = ViewBindings.findChildViewById(rootView, R.id.closeButtonSuccessFragment);
            if (closeButtonSuccessFragment != null) {
                id = R.id.doneButtonSuccessFragment;
                AppCompatButton doneButtonSuccessFragment = ViewBindings.findChildViewById(rootView, R.id.doneButtonSuccessFragment);
                if (doneButtonSuccessFragment != null) {
                    id = R.id.successIcon;
                    ImageView successIcon = ViewBindings.findChildViewById(rootView, R.id.successIcon);
                    if (successIcon != null) {
                        id = R.id.successMessage;
                        TextView successMessage = ViewBindings.findChildViewById(rootView, R.id.successMessage);
                        if (successMessage != null) {
                            id = R.id.titleSuccessFragment;
                            TextView titleSuccessFragment = ViewBindings.findChildViewById(rootView, R.id.titleSuccessFragment);
                            if (titleSuccessFragment != null) {
                                // Requires rootView to be a ConstraintLayout; another root class
                                // throws ClassCastException here.
                                return new FragmentSuccessBinding((ConstraintLayout)rootView,
                                        closeButtonSuccessFragment, doneButtonSuccessFragment, successIcon,
                                        successMessage, titleSuccessFragment);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with successIcon missing, id is R.id.successIcon and the message ends with its
        // package-qualified name; successMessage and titleSuccessFragment are not checked.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
