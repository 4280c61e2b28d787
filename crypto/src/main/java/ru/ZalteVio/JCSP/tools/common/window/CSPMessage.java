/*
 * Shows a native message as a dialog with an OK button and, when enabled, a Cancel button, after
 * swapping known message texts for localized strings. The message constructors translate the text
 * and store it with the Cancel flag in the fragment arguments, and onCreateView reads both back
 * from there to build the view. OK ends the dialog with code 0 and Cancel with code 1.
 * License-expiry messages record their creation time under TIME_LOCK, and ifMustBeShown compares
 * it with startTime to suppress repeats within the timeout.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import ru.ZalteVio.JCP.tools.JCPLogger;
import ru.ZalteVio.JCSP.CSPConfig;
import ru.ZalteVio.JInitCSP.R;

public class CSPMessage extends CSPDialog {
    private Button btOk;
    private String replacedMessage;

    /**
     * Sets no arguments itself, so requireArguments in onCreateView throws unless arguments have
     * been supplied by the time the view is built.
     */
    public CSPMessage() {
        super(-1, null, 0, false);
    }
    public CSPMessage(String message) {
        // The message must be non-null, because replaceCSPMessage calls contains on it.
        super(-1, message, 0, false);
        replaceCSPMessage();
    }
    public CSPMessage(String message, boolean bCancelEnabled) {
        super(-1, message, 0, bCancelEnabled);
        replaceCSPMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JCPLogger.subTrace("onCreateView(), setting message: "  + userMessage);
        View view = inflater.inflate(R.layout.fragment_csp_message, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(getDialogTitle());
        TextView tvContent = (TextView) view.findViewById(R.id.tvText);
        // Reads the text from the arguments rather than from replacedMessage, so an instance whose
        // fields were never filled still shows the stored text.
        tvContent.setText(requireArguments().getString("MESSAGE"));
        btOk = (Button) view.findViewById(R.id.btOk);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JCPLogger.subTrace("OK has been pressed.");
                endDialog(0, null);
            }
        });
        // A missing key reads as false, so only an explicit true from a constructor makes the
        // Cancel button visible.
        if(requireArguments().getBoolean("CANCEL_ENABLED")) {
            Button btCancel = (Button) view.findViewById(R.id.btCancel);
            btCancel.setVisibility(View.VISIBLE);
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JCPLogger.subTrace("Cancel has been pressed.");
                    endDialog(1, null);
                }
            });
        }
        JCPLogger.subTrace("onCreateView() end.");
        return view;
    }

    /**
     * Maps known native message texts onto localized strings by substring match, and the first
     * matching branch wins. Any other text is shown unchanged. Expiry texts also mark the dialog
     * as a license message. The shown text and the Cancel choice go into the arguments, so a
     * re-created dialog shows them again.
     */
    private void replaceCSPMessage() {
        Context appContext = CSPConfig.INSTANCE.getApplicationContext();
        replacedMessage = userMessage;
        // A text containing both "Signing with GOST" and "Generate" gets the key-generation
        // string; without "Generate" it gets the signing string.
        if(userMessage.contains("Signing with GOST")) {
            if(userMessage.contains("Generate"))
                replacedMessage = appContext.getString(R.string.GeneratingKey2001);
            else
                replacedMessage = appContext.getString(R.string.SigningKey2001);
        } else if(userMessage.contains("expires in less than a month")) {
            replacedMessage = appContext.getString(R.string.CSPExpireInMonth);
            isExpiredLicenseMsg = true;
        } else if(userMessage.contains("expires in less than a week")) {
            replacedMessage = appContext.getString(R.string.CSPExpireInWeek);
            isExpiredLicenseMsg = true;
        } else if(userMessage.contains("expires in less than a day")) {
            replacedMessage = appContext.getString(R.string.CSPExpireInDay);
            isExpiredLicenseMsg = true;
        } else if(userMessage.contains("expired or not yet valid")) {
            replacedMessage = appContext.getString(R.string.CSPExpired);
            isExpiredLicenseMsg = true;
        }
        Bundle args = new Bundle();
        args.putString("MESSAGE", replacedMessage);
        args.putBoolean("CANCEL_ENABLED", cancelEnabled);
        setArguments(args);
        JCPLogger.subTrace("replaceCSPMessage(), message about expired license: " + isExpiredLicenseMsg);
        // The timestamp is written under the same lock that ifMustBeShown reads it with, so the
        // check sees a consistent value.
        if(isExpiredLicenseMsg) {
            synchronized (TIME_LOCK) {
                lastExpiredLicenseAppearance = Calendar.getInstance().getTimeInMillis();
            }
        }
    }

    /**
     * Смысл этого метода в том, чтобы не показавать
     * одно и то же сообщение "Лицензия скоро закончится",
     * если оно уже показывалось недавно.
     * @return true, если стоит показывать диалог. false в противном случае
     */
    @Override
    protected boolean ifMustBeShown() {
        if(isExpiredLicenseMsg) {
            synchronized (TIME_LOCK) {
                JCPLogger.subTrace("ifMustBeShown(), lastExpiredLicenseAppearance: " + lastExpiredLicenseAppearance
                        + ", startTime: " + startTime);
                // The gap is measured from the last shown expiry message; for example, with a
                // 60-second timeout, a message built 30000 ms after startTime gives 30000 ≤ 60000
                // and is hidden.
                if(lastExpiredLicenseAppearance - startTime <= TIMEOUT_LICENSE_EXPIRED * 1000L) {
                    JCPLogger.subTrace("ifMustBeShown(), license message can be hidden.");
                    return false;
                }
                else {
                    JCPLogger.subTrace("ifMustBeShown(), updating start time and show dialog.");
                    // Moving startTime to this showing makes the next suppression window count
                    // from now.
                    startTime = lastExpiredLicenseAppearance;
                }
            }
        }
        return true;
    }

    @Override
    public void fill() {
        JCPLogger.trace("fill() DIALOG_MESSAGE : press Ok...");
        // btOk is null until onCreateView has run, so calling fill earlier does nothing.
        if (btOk != null) {
            // Posting queues the click on the button's UI thread; performClick then runs the OK
            // listener and ends the dialog with code 0.
            btOk.post(new Runnable() {
                @Override
                public void run() {
                    btOk.performClick();
                }
            });
        }
    }
}
