/*
 * Wraps the dialog_progress layout, exposing its loader and text views as non-null fields under a
 * LinearLayout root. inflate creates the tree, and bind checks that both views exist before
 * building the holder.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.VipProgressBar;

public final class DialogProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final VipProgressBar progressDialogLoader;

    @NonNull
    public final TextView progressDialogText;

    private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull VipProgressBar progressDialogLoader,
            @NonNull TextView progressDialogText) {
        this.rootView = rootView;
        this.progressDialogLoader = progressDialogLoader;
        this.progressDialogText = progressDialogText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false so it returns the new root. Attaching, when requested, is done
        // by addView on a parent that must then be non-null.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search, so after a break it names the missing view. For
        // example, with the loader present and the text absent, the message names
        // progress_dialog_text.
        missingId: {
            id = R.id.progress_dialog_loader;
            // The view under this id must be a VipProgressBar or a subclass. Any other class makes
            // this assignment throw ClassCastException.
            VipProgressBar progressDialogLoader = ViewBindings.findChildViewById(rootView, id);
            if (progressDialogLoader == null) {
                break missingId;
            }

            id = R.id.progress_dialog_text;
            TextView progressDialogText = ViewBindings.findChildViewById(rootView, id);
            if (progressDialogText == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails with ClassCastException here, only after
            // both children have been found.
            return new DialogProgressBinding((LinearLayout) rootView, progressDialogLoader, progressDialogText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
