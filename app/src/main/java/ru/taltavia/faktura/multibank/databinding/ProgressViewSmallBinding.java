/*
 * Binds the progress_view_small layout, whose RelativeLayout root is itself the progress container
 * and holds a VipProgressBar. An instance is built only through bind, either called directly or
 * reached after inflate has built the tree.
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
 * Стандартный view с небольшим по размеру потоком
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ProgressViewSmallBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView; it is kept as a second field so the container can be
     * referred to by that name.
     */
    @NonNull
    public final RelativeLayout progress;

    @NonNull
    public final VipProgressBar progressBar;

    private ProgressViewSmallBinding(@NonNull RelativeLayout rootView,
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
    public static ProgressViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then attaches by hand if asked; passing true with a null
     * parent fails at addView.
     */
    @NonNull
    public static ProgressViewSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_view_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Makes a single lookup, because the container needs none: it is the root.
     */
    @NonNull
    public static ProgressViewSmallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // A root that is not a RelativeLayout fails here with a ClassCastException before any
            // id is checked.
            RelativeLayout progress = (RelativeLayout) rootView;

            id = R.id.progress_bar;
            VipProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new ProgressViewSmallBinding((RelativeLayout) rootView, progress, progressBar);
        }
        // Only progress_bar can be missing at this point, so its resource name is the only one
        // this message can carry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
