/*
 * Collects the seven required views of the dialog_reconfirmation_new layout under a LinearLayout
 * root, including a Material TextInputEditText for the code and a TextInputLayout. inflate builds
 * the tree and hands it to bind, which fetches each view by id in declaration order. bind returns
 * a holder only when all seven exist. An absent view ends the search with a NullPointerException
 * that names its resource id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class DialogReconfirmationNewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextInputEditText, so a plain EditText under R.id.code would make bind throw
     * ClassCastException.
     */
    @NonNull
    public final TextInputEditText code;

    @NonNull
    public final TextView message;

    @NonNull
    public final HideEmptyTextView reconfirmationDialogBankName;

    /**
     * Fetched by its own id, independently of code; bind does not check how the two views are
     * nested.
     */
    @NonNull
    public final TextInputLayout reconfirmationDialogCodeLayout;

    @NonNull
    public final HideEmptyTextView reconfirmationDialogCommission;

    @NonNull
    public final TextView reconfirmationDialogSum;

    @NonNull
    public final TextView reconfirmationDialogTimer;

    /**
     * Private, so bind is the only path that creates a holder, and bind has already checked every
     * argument for null.
     */
    private DialogReconfirmationNewBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText code,
            @NonNull TextView message, @NonNull HideEmptyTextView reconfirmationDialogBankName,
            @NonNull TextInputLayout reconfirmationDialogCodeLayout,
            @NonNull HideEmptyTextView reconfirmationDialogCommission, @NonNull TextView reconfirmationDialogSum,
            @NonNull TextView reconfirmationDialogTimer) {
        this.rootView = rootView;
        this.code = code;
        this.message = message;
        this.reconfirmationDialogBankName = reconfirmationDialogBankName;
        this.reconfirmationDialogCodeLayout = reconfirmationDialogCodeLayout;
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
    public static DialogReconfirmationNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attach, so addView is never reached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReconfirmationNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing true to the inflater would make it return the parent instead of the new root.
        // The flag is therefore kept false, and addView attaches the root separately.
        View root = inflater.inflate(R.layout.dialog_reconfirmation_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReconfirmationNewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every search, so when a break leaves the block it holds the
        // first missing id. For example, a layout lacking reconfirmationDialogCodeLayout but
        // having all later views produces a message naming reconfirmationDialogCodeLayout.
        missingId: {
            id = R.id.code;
            TextInputEditText code = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.reconfirmationDialogCodeLayout;
            // Only the root's descendants are searched, so the root LinearLayout itself is never
            // matched, even if it carried this id.
            TextInputLayout reconfirmationDialogCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (reconfirmationDialogCodeLayout == null) {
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

            // The root cast to LinearLayout comes last, after all seven lookups, so a missing view
            // is reported ahead of a wrong root type.
            return new DialogReconfirmationNewBinding((LinearLayout) rootView, code, message,
                    reconfirmationDialogBankName, reconfirmationDialogCodeLayout, reconfirmationDialogCommission,
                    reconfirmationDialogSum, reconfirmationDialogTimer);
        }
        // getResourceName converts the int id into its qualified resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
