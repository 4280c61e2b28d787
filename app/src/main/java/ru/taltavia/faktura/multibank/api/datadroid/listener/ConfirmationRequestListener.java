/*
 * On success it hides the keyboard and shows a non-cancelable ConfirmedDialog. The dialog gets the
 * whole result bundle as its arguments, targets the owning fragment with request code 42 and is
 * tagged "up". Nothing happens if the fragment has no activity.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class ConfirmationRequestListener extends OverContentRequestListener<DataDroidFragment> {

    public ConfirmationRequestListener(DataDroidFragment fragment) {
        super(fragment);
    }

    @Override
    public void setBundle(Bundle resultData) {
        FragmentActivity activity = fragment.getActivity();
        // Without an activity there is no fragment manager to show the dialog with, so the result
        // is dropped.
        if (activity == null) return;
        UiUtils.hideKeyboard(activity);
        DialogFragment confirmedDialog = new ConfirmedDialog();
        confirmedDialog.setArguments(resultData);
        // Not cancelable, so neither back nor an outside tap can dismiss it; the dialog itself
        // must close.
        confirmedDialog.setCancelable(false);
        // The target fragment and code 42 let the dialog report back to this fragment.
        confirmedDialog.setTargetFragment(fragment, 42);
        confirmedDialog.show(activity.getSupportFragmentManager(), "up");
    }
}
