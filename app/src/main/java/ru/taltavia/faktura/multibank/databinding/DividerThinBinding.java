/*
 * Binds the divider_thin layout, which has no child views. The inflate overloads create the tree,
 * and bind only null-checks the root before wrapping it, so any View type works as the root.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding for the layout named <code>divider_thin</code>.
 */
public final class DividerThinBinding implements ViewBinding {
    private final View rootView;

    private DividerThinBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DividerThinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DividerThinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // When a parent is present, it only provides layout parameters. The explicit addView below
        // does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.divider_thin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerThinBinding bind(@NonNull View rootView) {
        // Null is the only failure case here, because no child lookups or casts follow.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new DividerThinBinding(rootView);
    }
}
