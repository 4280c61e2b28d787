/*
 * Binds the props_name layout, whose only view is a RobotoTextView root, so there are no children
 * to look up. inflate passes the inflated root to bind, which wraps it.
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
public final class PropsNameBinding implements ViewBinding {

    @NonNull
    private final RobotoTextView rootView;

    /**
     * Наименование свойства продукта
     */
    @NonNull
    public final RobotoTextView name;

    /**
     * Both arguments are the same view, since the root is itself the name text.
     */
    private PropsNameBinding(@NonNull RobotoTextView rootView, @NonNull RobotoTextView name) {
        this.rootView = rootView;
        this.name = name;
    }

    @Override
    @NonNull
    public RobotoTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PropsNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and then attaches by hand if asked; passing true with a null
     * parent fails at addView.
     */
    @NonNull
    public static PropsNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.props_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Rejects a null root with a NullPointerException whose message is just rootView, then casts;
     * a root that is not a RobotoTextView throws ClassCastException instead.
     */
    @NonNull
    public static PropsNameBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The name field is the root, so name and rootView always refer to one object.
        RobotoTextView name = (RobotoTextView) rootView;

        return new PropsNameBinding((RobotoTextView) rootView, name);
    }
}
