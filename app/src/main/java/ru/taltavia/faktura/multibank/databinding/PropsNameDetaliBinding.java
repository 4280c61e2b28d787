/*
 * Binds the props_name_detali layout, a single RobotoTextView that is both the root and the
 * exposed name field. inflate builds that one view and bind wraps it without any child lookup.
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
public final class PropsNameDetaliBinding implements ViewBinding {

    @NonNull
    private final RobotoTextView rootView;

    /**
     * Наименование свойства продукта
     */
    @NonNull
    public final RobotoTextView name;

    /**
     * Receives the same view twice, once as the root and once as name.
     */
    private PropsNameDetaliBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public RobotoTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsNameDetaliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching is done by hand
     * afterwards and needs a non-null parent.
     */
    @NonNull
    public static PropsNameDetaliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_name_detali, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * An explicit null check comes first, so a null root fails with the message rootView rather
     * than at the cast.
     */
    @NonNull
    public static PropsNameDetaliBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is the only check on the layout's shape; a root of any other view type throws
        // ClassCastException here.
        RobotoTextView name = (RobotoTextView) rootView;

        return new PropsNameDetaliBinding((RobotoTextView) rootView, name);
    }
}
