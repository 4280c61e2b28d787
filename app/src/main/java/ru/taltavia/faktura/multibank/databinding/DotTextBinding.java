/*
 * Binds the dot_text layout: a RelativeLayout root holding an ImageView and a RobotoTextView,
 * which bind finds in that order. inflate produces the tree and forwards its root to bind. bind
 * returns the holder, or throws an exception naming the first missing ID.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

/**
 * A view binding for the layout named <code>dot_text</code>.
 */
public final class DotTextBinding implements ViewBinding {
    public final ImageView dot;

    /**
     * Typed as RobotoTextView. If the view with ID text has another class, the assignment in bind
     * throws ClassCastException instead of reporting the view as missing.
     */
    public final RobotoTextView text;

    private final RelativeLayout rootView;

    private DotTextBinding(RelativeLayout rootView, ImageView dot, RobotoTextView text) {
        this.rootView = rootView;
        this.dot = dot;
        this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DotTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DotTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dot_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DotTextBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // For example, if the root has its dot view but not its text view, id is left at
        // R.id.text, so the exception message carries that resource's name.
        missingId: {
            id = R.id.dot;
            ImageView dot = ViewBindings.findChildViewById(rootView, id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.text;
            RobotoTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast fixes the root type as RelativeLayout; any other root throws
            // ClassCastException here.
            return new DotTextBinding((RelativeLayout) rootView, dot, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
