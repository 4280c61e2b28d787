/*
 * Holds the three child views of the item_call layout, a description, a logo and a phone text,
 * under a ConstraintLayout root. A tree comes either from inflate, which always passes its result
 * through bind, or from a caller that calls bind directly on an existing view. bind finds each
 * child by id in field order and stops at the first one that is missing, throwing a
 * NullPointerException that names it.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;
import ru.taltavia.faktura.multibank.ui.view.RobotoTextView;

public final class ItemCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HideEmptyTextView itemCallDescription;

    @NonNull
    public final ImageView itemCallLogo;

    @NonNull
    public final RobotoTextView itemCallPhone;

    private ItemCallBinding(@NonNull ConstraintLayout rootView,
                            @NonNull HideEmptyTextView itemCallDescription,
                            @NonNull ImageView itemCallLogo,
                            @NonNull RobotoTextView itemCallPhone) {
        this.rootView = rootView;
        this.itemCallDescription = itemCallDescription;
        this.itemCallLogo = itemCallLogo;
        this.itemCallPhone = itemCallPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no layout params from a container and the view is left
     * detached.
     */
    @NonNull
    public static ItemCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only to build layout params for the root. The inflater is told not to
        // attach, so it returns the item root, and attaching is done explicitly just below.
        View root = inflater.inflate(R.layout.item_call, parent, false);
        // parent must be non-null whenever this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCallBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The three lookups do not depend on each other. Their order matters only for which id
            // is named when more than one is missing: with both description and phone absent, the
            // message names itemCallDescription.
            id = R.id.itemCallDescription;
            HideEmptyTextView itemCallDescription = ViewBindings.findChildViewById(rootView, id);
            if (itemCallDescription == null) {
                break missingId;
            }

            id = R.id.itemCallLogo;
            ImageView itemCallLogo = ViewBindings.findChildViewById(rootView, id);
            if (itemCallLogo == null) {
                break missingId;
            }

            id = R.id.itemCallPhone;
            RobotoTextView itemCallPhone = ViewBindings.findChildViewById(rootView, id);
            if (itemCallPhone == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new ItemCallBinding((ConstraintLayout) rootView, itemCallDescription, itemCallLogo,
                    itemCallPhone);
        }
        // getResourceName turns the int left in id into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
