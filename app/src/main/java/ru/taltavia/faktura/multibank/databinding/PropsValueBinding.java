/*
 * Binds the props_value layout, whose single TextView root is exposed as value; inflate passes the
 * inflated root to bind, which wraps it without any child lookup.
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
public final class PropsValueBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    /**
     * Значение свойства продукта
     */
    @NonNull
    public final TextView value;

    /**
     * rootView and value are the same TextView instance.
     */
    private PropsValueBinding(@NonNull TextView rootView, @NonNull TextView value) {
        this.rootView = rootView;
        this.value = value;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then attaches by hand if asked; passing true with a null
     * parent fails at addView.
     */
    @NonNull
    public static PropsValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_value, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Null input raises a NullPointerException with the message rootView; any other view is cast
     * and stored in both fields.
     */
    @NonNull
    public static PropsValueBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Accepts any TextView root, including subclasses; a non-TextView root throws
        // ClassCastException.
        TextView value = (TextView) rootView;

        return new PropsValueBinding((TextView) rootView, value);
    }
}
