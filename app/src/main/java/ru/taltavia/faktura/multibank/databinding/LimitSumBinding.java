/*
 * Binds the limit sum layout: a FrameLayout root containing a TextView for the common limit label
 * and a SumTextView for the amount. The root is exposed twice, through getRoot and as
 * limitContainer. Binding requires both child views and reports the first missing one by resource
 * name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

public final class LimitSumBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Of the three public fields, commonLimitText and limit are looked up below the root.
     */
    @NonNull
    public final TextView commonLimitText;

    @NonNull
    public final SumTextView limit;

    /**
     * Always the same object that getRoot returns, not a separate child.
     */
    @NonNull
    public final FrameLayout limitContainer;

    private LimitSumBinding(@NonNull FrameLayout rootView, @NonNull TextView commonLimitText,
            @NonNull SumTextView limit, @NonNull FrameLayout limitContainer) {
        this.rootView = rootView;
        this.commonLimitText = commonLimitText;
        this.limit = limit;
        this.limitContainer = limitContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LimitSumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LimitSumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent only supplies layout params during inflation; attaching happens explicitly below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.limit_sum, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LimitSumBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Lookups run common_limit_text then limit; the break leaves id at whichever failed first.
        missingId: {
            id = R.id.common_limit_text;
            TextView commonLimitText = ViewBindings.findChildViewById(rootView, id);
            if (commonLimitText == null) {
                break missingId;
            }

            id = R.id.limit;
            SumTextView limit = ViewBindings.findChildViewById(rootView, id);
            if (limit == null) {
                break missingId;
            }

            // The container is the root view itself, and findChildViewById searches only below the
            // root, so it is taken by cast rather than by lookup.
            FrameLayout limitContainer = (FrameLayout) rootView;

            return new LimitSumBinding((FrameLayout) rootView, commonLimitText, limit,
                    limitContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
