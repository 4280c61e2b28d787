/*
 * Shows a biometric random-seed request with only a Cancel button. Every path out of this dialog
 * reports result 1 with no data: the button, fill, and a system cancel through CSPDialog.onCancel.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.ZalteVio.JInitCSP.R;

/**
 * Shows the biometric random-seed request inside the dialog activity; the user may cancel it.
 */
public class CSPBio extends CSPDialog {

    public CSPBio(int max, String message) {
        // The dialog id is -2 and cancelling is enabled. Back or an outside touch therefore also
        // ends the dialog through onCancel.
        super(-2, message, max, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_csp_message, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(getDialogTitle());
        ((TextView) view.findViewById(R.id.tvText)).setText(userMessage);
        Button cancel = view.findViewById(R.id.btCancel);
        cancel.setVisibility(View.VISIBLE);
        // A click sends result 1 with no data, then the hosting activity closes.
        cancel.setOnClickListener(v -> endDialog(1, null));
        // OK is hidden, so nothing in this view can report success with result 0.
        view.findViewById(R.id.btOk).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void fill() {
        // When no user is present, the request is cancelled rather than completed.
        endDialog(1, null);
    }
}
