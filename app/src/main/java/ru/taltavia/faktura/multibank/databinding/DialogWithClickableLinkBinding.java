/*
 * Binds the dialog_with_clickable_link layout and exposes three TextViews as final fields next to
 * the ConstraintLayout root. Callers either use one of the inflate overloads, which end in bind,
 * or call bind on a root that is already inflated. bind checks the three IDs in a fixed order and
 * stops at the first one that is absent.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

/**
 * A view binding for the layout named <code>dialog_with_clickable_link</code>.
 */
public final class DialogWithClickableLinkBinding implements ViewBinding {
    /**
     * bind looks this view up first, so its absence is the one reported even when the other two
     * views are also missing.
     */
    public final TextView okButtonDialog;

    public final TextView textMessageDialog;

    public final TextView textTitleDialog;

    private final ConstraintLayout rootView;

    private DialogWithClickableLinkBinding(ConstraintLayout rootView, TextView okButtonDialog,
            TextView textMessageDialog, TextView textTitleDialog) {
        this.rootView = rootView;
        this.okButtonDialog = okButtonDialog;
        this.textMessageDialog = textMessageDialog;
        this.textTitleDialog = textTitleDialog;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWithClickableLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the root's layout attributes are not applied as
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithClickableLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so layout parameters resolve against it. Attaching is done
        // below by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_with_clickable_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithClickableLinkBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // Each break jumps past the return to the throw, carrying the ID assigned last. For
        // example, a root that contains okButtonDialog and textTitleDialog but not
        // textMessageDialog fails on the second lookup, and the message names textMessageDialog.
        missingId: {
            id = R.id.okButtonDialog;
            TextView okButtonDialog = ViewBindings.findChildViewById(rootView, id);
            if (okButtonDialog == null) {
                break missingId;
            }

            id = R.id.textMessageDialog;
            TextView textMessageDialog = ViewBindings.findChildViewById(rootView, id);
            if (textMessageDialog == null) {
                break missingId;
            }

            id = R.id.textTitleDialog;
            TextView textTitleDialog = ViewBindings.findChildViewById(rootView, id);
            if (textTitleDialog == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The cast assumes the root is a
            // ConstraintLayout.
            return new DialogWithClickableLinkBinding((ConstraintLayout) rootView, okButtonDialog, textMessageDialog,
                    textTitleDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
