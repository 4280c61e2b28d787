/*
 * Collects the six required child views of the dialog_reconfirmation layout under a LinearLayout
 * root: one EditText, two HideEmptyTextView and three TextView fields. inflate creates the tree
 * and hands it to bind, which fetches each view by id. bind throws NullPointerException naming the
 * first view that is absent. Callers use the views directly through the public final fields, and
 * the holder keeps no other state.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class DialogReconfirmationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as EditText, so any EditText subclass placed under R.id.code passes the lookup.
     */
    @NonNull
    public final EditText code;

    @NonNull
    public final TextView message;

    /**
     * Typed as HideEmptyTextView, so the layout must use that class or a subclass for this id, or
     * bind throws ClassCastException.
     */
    @NonNull
    public final HideEmptyTextView reconfirmationDialogBankName;

    @NonNull
    public final HideEmptyTextView reconfirmationDialogCommission;

    @NonNull
    public final TextView reconfirmationDialogSum;

    @NonNull
    public final TextView reconfirmationDialogTimer;

    private DialogReconfirmationBinding(@NonNull LinearLayout rootView, @NonNull EditText code,
            @NonNull TextView message, @NonNull HideEmptyTextView reconfirmationDialogBankName,
            @NonNull HideEmptyTextView reconfirmationDialogCommission, @NonNull TextView reconfirmationDialogSum,
            @NonNull TextView reconfirmationDialogTimer) {
        this.rootView = rootView;
        this.code = code;
        this.message = message;
        this.reconfirmationDialogBankName = reconfirmationDialogBankName;
        this.reconfirmationDialogCommission = reconfirmationDialogCommission;
        this.reconfirmationDialogSum = reconfirmationDialogSum;
        this.reconfirmationDialogTimer = reconfirmationDialogTimer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReconfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout parameters from, and
        // attaching is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReconfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the return value the inflated root; true would return the parent and hand
        // the wrong view to bind.
        View root = inflater.inflate(R.layout.dialog_reconfirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReconfirmationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order code, message, bank name, commission, sum, timer. If both sum
        // and timer are absent, the exception names reconfirmationDialogSum, because it is checked
        // first.
        missingId: {
            id = R.id.code;
            EditText code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.reconfirmationDialogBankName;
            HideEmptyTextView reconfirmationDialogBankName = ViewBindings.findChildViewById(rootView, id);
            if (reconfirmationDialogBankName == null) {
                break missingId;
            }

            id = R.id.reconfirmationDialogCommission;
            HideEmptyTextView reconfirmationDialogCommission = ViewBindings.findChildViewById(rootView, id);
            if (reconfirmationDialogCommission == null) {
                break missingId;
            }

            id = R.id.reconfirmationDialogSum;
            TextView reconfirmationDialogSum = ViewBindings.findChildViewById(rootView, id);
            if (reconfirmationDialogSum == null) {
                break missingId;
            }

            id = R.id.reconfirmationDialogTimer;
            TextView reconfirmationDialogTimer = ViewBindings.findChildViewById(rootView, id);
            if (reconfirmationDialogTimer == null) {
                break missingId;
            }

            // The constructor receives the same root object that was searched, cast to
            // LinearLayout, so getRoot returns exactly the view passed to bind.
            return new DialogReconfirmationBinding((LinearLayout) rootView, code, message, reconfirmationDialogBankName,
                    reconfirmationDialogCommission, reconfirmationDialogSum, reconfirmationDialogTimer);
        }
        // This is reached only through a break, with id holding the last id assigned, which is the
        // one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
