/*
 * Wraps the select_text_view layout, whose root is a single CheckedTextView exposed as both
 * rootView and text1. Both inflate overloads defer to bind, which only guards against null and
 * casts.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;

@SuppressWarnings("UnusedDeclaration")
public final class SelectTextViewBinding implements ViewBinding {

    @NonNull
    private final CheckedTextView rootView;

    /**
     * Same object as rootView; bind does no id lookup for it.
     */
    @NonNull
    public final CheckedTextView text1;

    private SelectTextViewBinding(@NonNull CheckedTextView rootView, @NonNull CheckedTextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public CheckedTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectTextViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // LayoutParams come from parent if one is given. The view joins parent only when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.select_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectTextViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails here with ClassCastException.
        CheckedTextView text1 = (CheckedTextView) rootView;

        return new SelectTextViewBinding(
                (CheckedTextView) rootView,
                text1
        );
    }
}
