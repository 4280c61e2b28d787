/*
 * Binds the progress_center_view_state layout, whose ConstraintLayout root also acts as the
 * progress container and holds a VipProgressBar. inflate builds the tree and passes it to bind,
 * which is also the entry point for trees inflated elsewhere.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

/**
 * Стандартный view с центрированием потока
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ProgressCenterViewStateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind assigns the cast root to both fields.
     */
    @NonNull
    public final ConstraintLayout progress;

    @NonNull
    public final VipProgressBar progressBar;

    /**
     * Receives the root twice, once as rootView and once as progress, together with the progress
     * bar that bind looked up.
     */
    private ProgressCenterViewStateBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ConstraintLayout progress, @NonNull VipProgressBar progressBar) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressCenterViewStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand; attachToParent true requires a
     * non-null parent.
     */
    @NonNull
    public static ProgressCenterViewStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_center_view_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressCenterViewStateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The container is the root itself, so only the progress bar needs a lookup; a root
            // that is not a ConstraintLayout fails at this cast with a ClassCastException.
            ConstraintLayout progress = (ConstraintLayout) rootView;

            id = R.id.progress_bar;
            VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ProgressCenterViewStateBinding((ConstraintLayout) rootView, progress, progressBar);
        }
        // Only the progress_bar lookup can break out of the block, so the message always names
        // that one id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
