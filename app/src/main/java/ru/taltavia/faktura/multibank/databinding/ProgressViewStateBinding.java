/*
 * Binds the progress_view_state layout: a RelativeLayout root that is also the progress container,
 * with a VipProgressBar inside. inflate creates the tree and passes it to bind, which finds the
 * bar and wraps it with the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

/**
 * Стандартный view с центрированием потока
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ProgressViewStateBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same view as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout progress;

    @NonNull
    public final VipProgressBar progressBar;

    private ProgressViewStateBinding(@NonNull RelativeLayout rootView,
                                     @NonNull RelativeLayout progress, @NonNull VipProgressBar progressBar) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressViewStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if given, only supplies layout parameters during inflation; attaching happens
     * afterwards and requires a non-null parent.
     */
    @NonNull
    public static ProgressViewStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_view_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds progress_bar under the root and returns the binding, or throws if the bar is absent.
     */
    @NonNull
    public static ProgressViewStateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The cast assumes a RelativeLayout root; any other type throws ClassCastException
            // here instead of reaching the id check.
            RelativeLayout progress = (RelativeLayout) rootView;

            id = R.id.progress_bar;
            VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ProgressViewStateBinding((RelativeLayout) rootView, progress, progressBar);
        }
        // The message names progress_bar, the only id this method looks up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
