/*
 * Binds the contacts-list layout: a RelativeLayout root holding a Spinner and an
 * ExpandableListView. inflate passes the root to bind, which checks both ids in order and returns
 * a binding only if both views exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class FragmentContactsListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Spinner chooseBankSpinner;

    @NonNull
    public final ExpandableListView list;

    /**
     * Private; only bind calls it, after both lookups have returned non-null views.
     */
    private FragmentContactsListBinding(@NonNull RelativeLayout rootView,
            @NonNull Spinner chooseBankSpinner, @NonNull ExpandableListView list) {
        this.rootView = rootView;
        this.chooseBankSpinner = chooseBankSpinner;
        this.list = list;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root, which bind needs; parent only
        // supplies layout params, and the attach step below needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_contacts_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactsListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            // FragmentCoursesBinding looks up the same id; each binding searches only under its
            // own root.
            id = R.id.choose_bank_spinner;
            Spinner chooseBankSpinner = ViewBindings.findChildViewById(rootView, id);
            if (chooseBankSpinner == null) {
                break missingId;
            }

            id = R.id.list;
            ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast to RelativeLayout runs only after both lookups; a root of another class
            // throws a ClassCastException here.
            return new FragmentContactsListBinding((RelativeLayout) rootView, chooseBankSpinner, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
