/*
 * Wraps the recycler_view layout, whose root is a single RecyclerView exposed both through getRoot
 * and the recycler field. Inflation goes through bind, which needs no id lookup because there are
 * no child views to resolve.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * RecyclerView
 *
 * @see R.layout#recycler_view
 */
@SuppressWarnings("UnusedDeclaration")
public final class RecyclerViewBinding implements ViewBinding {

    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recycler;

    private RecyclerViewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is created with the parent's LayoutParams but left detached. It joins the
        // parent only when attachToParent is true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // recycler and rootView are the same instance; the cast fails if the root is not a
        // RecyclerView.
        RecyclerView recycler = (RecyclerView) rootView;

        return new RecyclerViewBinding(
                (RecyclerView) rootView,
                recycler
        );
    }
}
