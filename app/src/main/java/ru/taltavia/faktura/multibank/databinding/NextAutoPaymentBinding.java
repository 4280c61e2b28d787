/*
 * Wraps the next_auto_payment layout, whose whole content is a single TextView root with no child
 * views to look up, so bind only checks and casts the root.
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

public final class NextAutoPaymentBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private NextAutoPaymentBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static NextAutoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextAutoPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.next_auto_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No ID lookups are needed here. A null rootView throws NullPointerException with the message
     * rootView, and a root of a class other than TextView throws ClassCastException at the cast.
     */
    @NonNull
    public static NextAutoPaymentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new NextAutoPaymentBinding((TextView) rootView);
    }
}
