package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding object containing a reference to the root view of the layout.
 */
public final class ChipItemBinding implements ViewBinding {
    /**
     * The root view of the layout.
     */
    @NonNull
    private final Chip rootView;

    /**
     * Constructor for views binding object.
     * @param rootView The root view of the layout.
     */
    private ChipItemBinding(@NonNull Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public Chip getRoot() {
        return rootView;
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is not attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Create a new instance of the view binding object associated with this layout.
     * The inflated layout is optionally attached to a parent view.
     * @param inflater The layout inflater used to inflate the layout.
     * @param parent The parent view that this new view will be added to.
     * @param attachToParent Whether the inflated layout should be attached to the parent.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static ChipItemBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false; a non-null parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.chip_item, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Create a new instance of the view binding object associated with this layout with the root view.
     * @param rootView The view to bind.
     * @return A view binding object associated with this layout.
     */
    @NonNull
    public static ChipItemBinding bind(@NonNull View rootView) {
        // This layout has no named child views, so the only check is that the root itself is not
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view must itself be a Chip, otherwise the cast throws ClassCastException.
        return new ChipItemBinding((Chip) rootView);
    }
}
