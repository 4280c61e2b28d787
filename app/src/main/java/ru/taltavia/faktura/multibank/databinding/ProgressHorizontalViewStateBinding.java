/*
 * Binds the progress_horizontal_view_state layout: a ConstraintLayout root that also serves as the
 * progress container, a platform ProgressBar, and a TextView for the percentage. inflate creates
 * the tree and delegates to bind, which resolves the two children by id and wraps them together
 * with the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * Стандартный view с горизонтальным прогресс бором
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ProgressHorizontalViewStateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the root view itself; bind casts rootView once and stores it in both fields.
     */
    @NonNull
    public final ConstraintLayout progress;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressPercent;

    /**
     * Takes the root twice, as rootView and as progress, plus the two children that bind found.
     */
    private ProgressHorizontalViewStateBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull ConstraintLayout progress, @NonNull ProgressBar progressBar,
                                               @NonNull TextView progressPercent) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressBar = progressBar;
        this.progressPercent = progressPercent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressHorizontalViewStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching is done by hand
     * afterwards, so attachToParent true needs a non-null parent.
     */
    @NonNull
    public static ProgressHorizontalViewStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_horizontal_view_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks progressBar before progressPercent; when both are absent only progressBar is
     * reported, because the first failed lookup leaves the block.
     */
    @NonNull
    public static ProgressHorizontalViewStateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // Needs no lookup because the container is the root; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            ConstraintLayout progress = (ConstraintLayout) rootView;

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Reassigning id here means that, once progressBar has been found, any failure is
            // reported under progressPercent.
            id = R.id.progressPercent;
            TextView progressPercent = ViewBindings.findChildViewById(rootView, id);
            if (progressPercent == null) {
                break missingId;
            }

            return new ProgressHorizontalViewStateBinding((ConstraintLayout) rootView, progress, progressBar,
                    progressPercent);
        }
        // getResourceName turns whichever id failed into its readable resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
