/*
 * Binds the props_value_detali layout, one TextView that is both the root and the exposed value.
 * inflate builds it and bind wraps it after a null check and a cast.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

/**
 * Значение свойства продукта
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class PropsValueDetaliBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    /**
     * Значение свойства продукта
     */
    @NonNull
    public final TextView value;

    /**
     * Receives the same TextView twice, once as the root and once as value.
     */
    private PropsValueDetaliBinding(@NonNull TextView rootView, @NonNull TextView value) {
        this.rootView = rootView;
        this.value = value;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsValueDetaliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching is done by hand and
     * requires a non-null parent.
     */
    @NonNull
    public static PropsValueDetaliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_value_detali, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The explicit null check makes null input fail with the message rootView before any cast is
     * attempted.
     */
    @NonNull
    public static PropsValueDetaliBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The only shape check on the layout: a root that is not a TextView throws
        // ClassCastException here.
        TextView value = (TextView) rootView;

        return new PropsValueDetaliBinding((TextView) rootView, value);
    }
}
