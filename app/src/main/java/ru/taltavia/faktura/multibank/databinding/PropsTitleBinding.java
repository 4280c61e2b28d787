/*
 * Binds the props_title layout, one RobotoTextView that serves as both the root and the name
 * field. inflate creates the view and bind wraps it; there is nothing to look up because the
 * layout has no children.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

/**
 * Наименование свойства продукта
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class PropsTitleBinding implements ViewBinding {

    @NonNull
    private final RobotoTextView rootView;

    /**
     * Наименование свойства продукта
     */
    @NonNull
    public final RobotoTextView name;

    /**
     * Stores one view under two names, rootView and name.
     */
    private PropsTitleBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public RobotoTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching is done afterwards
     * and needs a non-null parent when requested.
     */
    @NonNull
    public static PropsTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast with a NullPointerException naming rootView when given null, before attempting
     * the cast.
     */
    @NonNull
    public static PropsTitleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root has to be a RobotoTextView; anything else throws ClassCastException
        // here.
        RobotoTextView name = (RobotoTextView) rootView;

        return new PropsTitleBinding((RobotoTextView) rootView, name);
    }
}
