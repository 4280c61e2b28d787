package ru.ZalteVio.JCSP.tools.common.window;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Lets the user pick one of the key readers; the reader's name is the result data.
 */
public class CSPSelectReader extends CSPDialog {

    private final String header;
    private final String textForEmpty;
    private final List<ReaderInfo> readers;

    public CSPSelectReader(String header, String text, String textForEmpty, List<ReaderInfo> readers, int max) {
        super(-3, text, max, true);
        this.header = header;
        this.textForEmpty = textForEmpty;
        this.readers = readers;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(header);
        if (readers == null || readers.isEmpty()) {
            builder.setMessage(textForEmpty);
        } else {
            String[] names = new String[readers.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = readers.get(i).name;
            }
            builder.setItems(names, (d, which) -> select(which));
        }
        return builder.setNegativeButton(android.R.string.cancel, (d, w) -> endDialog(1, null)).create();
    }

    private void select(int index) {
        endDialog(0, readers.get(index).name.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Without a user the first reader is chosen, or the dialog is cancelled when there is none.
     */
    @Override
    public void fill() {
        if (readers == null || readers.isEmpty()) {
            endDialog(1, null);
        } else {
            select(0);
        }
    }
}
