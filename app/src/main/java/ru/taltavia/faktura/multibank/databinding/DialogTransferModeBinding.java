/*
 * Binds the dialog_transfer_mode layout. The static inflate overloads build the view tree and hand
 * its root to bind. bind fetches the two step containers and stores them, together with the root,
 * in final fields. The root must be a FrameLayout, and callers can reach it two ways: through
 * getRoot and through the public view field.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding for the layout named <code>dialog_transfer_mode</code>.
 */
public final class DialogTransferModeBinding implements ViewBinding {
    public final LinearLayout containerStepOne;

    public final LinearLayout containerStepTwo;

    /**
     * This is the same object that getRoot returns. bind fills it by casting rootView, not by
     * searching for a child, so it can never cause the missing-view exception.
     */
    public final FrameLayout view;

    private final FrameLayout rootView;

    private DialogTransferModeBinding(FrameLayout rootView, LinearLayout containerStepOne,
            LinearLayout containerStepTwo, FrameLayout view) {
        this.rootView = rootView;
        this.containerStepOne = containerStepOne;
        this.containerStepTwo = containerStepTwo;
        this.view = view;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTransferModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTransferModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, so the parent only supplies layout parameters.
        // Attaching is left to addView below, which dereferences parent, so passing attachToParent
        // as true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_transfer_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTransferModeBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Each break out of this labeled block skips the return and lands on the throw, with id
        // still holding the last ID tried. For example, if container_step_one exists but
        // container_step_two does not, the message names container_step_two.
        missingId: {
            id = R.id.container_step_one;
            LinearLayout containerStepOne = ViewBindings.findChildViewById(rootView, id);
            if (containerStepOne == null) {
                break missingId;
            }

            id = R.id.container_step_two;
            LinearLayout containerStepTwo = ViewBindings.findChildViewById(rootView, id);
            if (containerStepTwo == null) {
                break missingId;
            }

            // If the root is any other type, this cast throws ClassCastException instead of the
            // missing-view exception.
            FrameLayout view = (FrameLayout) rootView;

            return new DialogTransferModeBinding((FrameLayout) rootView, containerStepOne, containerStepTwo, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
