/*
 * Asks for a key container PIN in a masked text field. OK sends result 0 with the PIN as UTF-8
 * bytes, and Cancel sends result 1. The PIN is cut down to max characters when max is positive.
 * pinView exists only after onCreateDialog, so pin() depends on the dialog having been built.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

import ru.ZalteVio.JInitCSP.R;

/**
 * Asks for the PIN of a key container; the PIN (at most max characters) is the result data.
 */
public class CSPPin extends CSPDialog {

    private final byte[] messageBin;
    private final long funResult;
    private EditText pinView;

    public CSPPin(int pinType, int max, byte[] messageBin, long funResult) {
        // pinType becomes the dialog id. The null message is stored as an empty string by the base
        // class, because this dialog shows messageBin instead.
        super(pinType, null, max, true);
        this.messageBin = messageBin;
        this.funResult = funResult;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pinView = new EditText(requireContext());
        // The password variation masks the characters as they are typed.
        pinView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // If messageBin is null, setMessage gets null and the dialog shows no message text.
        String message = messageBin != null ? new String(messageBin, StandardCharsets.UTF_8) : null;
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.CSPPinTitle)
                .setMessage(message)
                .setView(pinView)
                .setPositiveButton(android.R.string.ok, (d, w) -> endDialog(0, pin()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> endDialog(1, null))
                .create();
    }

    private byte[] pin() {
        String pin = pinView.getText().toString();
        // The length counts Java chars, not bytes. For example, with max 4 the input "123456"
        // becomes "1234". Multibyte characters can give more than max bytes after encoding. A max
        // of 0 or less means no limit.
        if (max > 0 && pin.length() > max) {
            pin = pin.substring(0, max);
        }
        return pin.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Without a user the PIN request is cancelled.
     */
    @Override
    public void fill() {
        // Without a user the request reports cancellation, so no empty PIN is ever sent as
        // success.
        endDialog(1, null);
    }
}
