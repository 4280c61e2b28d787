/*
 * Builds a plain Dialog with no title around an inflated progress layout. Both ways a user could
 * dismiss it are blocked, so it stays until code dismisses it.
 */
package ru.taltavia.faktura.multibank.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.taltavia.faktura.multibank.databinding.DialogProgressBinding;

/**
 * A modal progress window over the screen while a request runs; the user cannot close it.
 */
public class ProgressDialogFragment extends DialogFragment {

    public ProgressDialogFragment() {
        // Set in the constructor so back presses do not cancel it; onCreateDialog separately turns
        // off cancelling by touches outside the window.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogProgressBinding binding = DialogProgressBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
