/*
 * Binds the props_sum layout, whose single SumTextView root is exposed as value; inflate passes
 * the inflated root to bind, which wraps it without any child lookup.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * @see androidx.viewbinding.ViewBinding
 */
public final class PropsSumBinding implements ViewBinding {

    @NonNull
    private final SumTextView rootView;

    @NonNull
    public final SumTextView value;

    /**
     * Both arguments are the same SumTextView, since the value view is the root.
     */
    private PropsSumBinding(@NonNull SumTextView rootView, @NonNull SumTextView value) {
        this.rootView = rootView;
        this.value = value;
    }

    @Override
    @NonNull
    public SumTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsSumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the view by hand, so attachToParent true needs a
     * non-null parent.
     */
    @NonNull
    public static PropsSumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_sum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the message rootView on null input; otherwise it casts the
     * root and uses it for both fields.
     */
    @NonNull
    public static PropsSumBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a SumTextView fails with a ClassCastException here.
        SumTextView value = (SumTextView) rootView;

        return new PropsSumBinding((SumTextView) rootView, value);
    }
}
