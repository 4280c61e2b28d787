/*
 * Turns the extras of the starting intent into one CSP dialog fragment, chosen by the PIN type: a
 * message box, a reader picker, or a PIN prompt for any other value. The chosen fragment is set to
 * version 4 and then asked whether it needs to appear. If it does not, the activity sends a local
 * "REQ_DIALOG" broadcast with RESULT 0 and closes itself; otherwise it shows the fragment as a
 * dialog.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.LinkedList;
import java.util.List;

import ru.ZalteVio.JCP.tools.JCPLogger;
import ru.ZalteVio.JCSP.tools.common.window.id.IDialogId;
import ru.ZalteVio.JInitCSP.R;

/**
 * Class generates dialog windows with fragment.
 */
public class DialogActivity extends AppCompatActivity implements IDialogId {

    /**
     * Default constructor.
     */
    public DialogActivity() {
    }

    private boolean cancelEnabled;
    /**
     * Starts as an empty list, but when extras exist it is overwritten by "READER_INFO", which the
     * Bundle returns as null if that key is absent.
     */
    private List<ReaderInfo> readerInfo = new LinkedList<>();
    private byte[] messageBin;
    private long fun_result;
    private String header;
    private String message;
    private String text;
    private String text_for_empty;
    private int max;
    private int pinType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // Absent keys get Bundle defaults (0, false or null), so an intent without "PIN_TYPE"
            // leaves pinType at 0 and falls into the PIN branch.
            pinType = intentExtras.getInt("PIN_TYPE");
            message = intentExtras.getString("MESSAGE");
            messageBin = intentExtras.getByteArray("MESSAGE_BIN");
            max = intentExtras.getInt("MAX");
            cancelEnabled = intentExtras.getBoolean("CANCEL_ENABLED");
            fun_result = intentExtras.getLong("FUN_RESULT");
            header = intentExtras.getString("HEADER");
            text = intentExtras.getString("TEXT");
            text_for_empty = intentExtras.getString("TEXT_FOR_EMPTY");
            readerInfo = intentExtras.getParcelableArrayList("READER_INFO");
        }

        CSPDialog dialogFragment = null;
        // For example, PIN_TYPE -3 builds the reader picker, while 0 or 2 builds a CSPPin that
        // receives that value as its type.
        switch (pinType) {
            case -1: // message dialog
                dialogFragment = new CSPMessage(message, cancelEnabled);
                break;
            case -3: // reader selection dialog
                dialogFragment = new CSPSelectReader(header, text, text_for_empty, readerInfo, max);
                break;
            default:
                dialogFragment = new CSPPin(pinType, max, messageBin, fun_result);
        }
        dialogFragment.setCurrentVersion(4);

        // The skip path finishes the activity right after the broadcast, so the caller gets RESULT
        // 0 without any window appearing.
        if (!dialogFragment.ifMustBeShown()) {
            JCPLogger.subTrace("Dialog must not be shown, no loop...");
            JCPLogger.subTrace("Saving result immediately...");
            JCPLogger.subTrace("Results have been saved.");
            Intent intent = new Intent("REQ_DIALOG");
            intent.putExtra("RESULT", 0);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        } else {
            dialogFragment.show(getSupportFragmentManager(), "dialog");
            JCPLogger.subTrace("Dialog is being shown...");
        }
    }
}
