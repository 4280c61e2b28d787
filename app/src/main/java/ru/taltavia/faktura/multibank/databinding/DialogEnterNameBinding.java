/*
 * Binds the dialog_enter_name layout: a LinearLayout root, also exposed as container, holding an
 * AppCompatEditText and its TextInputLayout. inflate builds the tree and calls bind. bind casts
 * the root, then finds name and name_container by id, throwing a NullPointerException that names
 * the first one missing.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;

public final class DialogEnterNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, set from the root cast in bind rather than by an id lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatEditText name;

    @NonNull
    public final TextInputLayout nameContainer;

    private DialogEnterNameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull AppCompatEditText name, @NonNull TextInputLayout nameContainer) {
        this.rootView = rootView;
        this.container = container;
        this.name = name;
        this.nameContainer = nameContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnterNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attaching happens through addView below, not the inflater; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_enter_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterNameBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId:
        {
            // The cast comes before both lookups, so a root of the wrong type fails with
            // ClassCastException before any missing-view check.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.name;
            AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Checked only after name is found. If name_container alone is missing, id holds
            // R.id.name_container and the message names it.
            id = R.id.name_container;
            TextInputLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
            if (nameContainer == null) {
                break missingId;
            }

            return new DialogEnterNameBinding((LinearLayout) rootView, container, name, nameContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
