/*
 * Binds the dialog_contacts_bottomsheet layout: a ConstraintLayout root that also serves as
 * containerContactsBottomSheet, holding a LinearLayout container and a title TextView. inflate
 * builds the tree and calls bind. bind casts the root, then looks up the two children by id and
 * constructs the binding only when both exist. A missing child ends the lookup with a
 * NullPointerException that carries its resource name.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;

public final class DialogContactsBottomsheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not looked up by id: bind fills it with the root cast, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout containerContactsBottomSheet;

    @NonNull
    public final LinearLayout containerContactsBottomSheetDialog;

    @NonNull
    public final TextView titleContactsBottomSheetDialog;

    private DialogContactsBottomsheetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerContactsBottomSheet, @NonNull LinearLayout containerContactsBottomSheetDialog, @NonNull TextView titleContactsBottomSheetDialog) {
        this.rootView = rootView;
        this.containerContactsBottomSheet = containerContactsBottomSheet;
        this.containerContactsBottomSheetDialog = containerContactsBottomSheetDialog;
        this.titleContactsBottomSheetDialog = titleContactsBottomSheetDialog;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogContactsBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContactsBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below rather than the inflater; that call needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_contacts_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogContactsBottomsheetBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; its id is reported below.
        int id;
        missingId:
        {
            // Cast first, so a root that is not a ConstraintLayout fails with ClassCastException
            // before either child lookup runs.
            ConstraintLayout containerContactsBottomSheet = (ConstraintLayout) rootView;

            id = R.id.containerContactsBottomSheetDialog;
            LinearLayout containerContactsBottomSheetDialog = ViewBindings.findChildViewById(rootView, id);
            if (containerContactsBottomSheetDialog == null) {
                break missingId;
            }

            // Reached only after containerContactsBottomSheetDialog was found. If this title is
            // missing, id already holds its id, and the message names
            // titleContactsBottomSheetDialog.
            id = R.id.titleContactsBottomSheetDialog;
            TextView titleContactsBottomSheetDialog = ViewBindings.findChildViewById(rootView, id);
            if (titleContactsBottomSheetDialog == null) {
                break missingId;
            }

            return new DialogContactsBottomsheetBinding((ConstraintLayout) rootView,
                    containerContactsBottomSheet, containerContactsBottomSheetDialog,
                    titleContactsBottomSheetDialog);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
