/*
 * Binds the offer_title layout, a RelativeLayout root with two HideEmptyTextView children, info
 * and title. Either inflate overload ends in bind, which fetches both children by ID and throws
 * NullPointerException naming the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class OfferTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final HideEmptyTextView info;
    @NonNull
    public final HideEmptyTextView title;

    private OfferTitleBinding(@NonNull RelativeLayout rootView, @NonNull HideEmptyTextView info,
            @NonNull HideEmptyTextView title) {
        this.rootView = rootView;
        this.info = info;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfferTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because the root is added with
     * parent.addView rather than by the inflater.
     */
    @NonNull
    public static OfferTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.offer_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfferTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // info is checked before title, so when both are absent only info is reported. Both
            // children must be HideEmptyTextView or a subclass, or the assignment throws
            // ClassCastException.
            id = R.id.info;
            HideEmptyTextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.title;
            HideEmptyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new OfferTitleBinding((RelativeLayout) rootView, info, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
