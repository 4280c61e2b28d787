/*
 * Builds a CSPBio fragment from the "MESSAGE" and "MAX" extras, sets it to version 4 and places it
 * into the layout's empty container. A missing key leaves null or 0.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ru.ZalteVio.JCP.tools.JCPLogger;
import ru.ZalteVio.JCSP.tools.common.window.id.IDialogId;
import ru.ZalteVio.JInitCSP.R;

/**
 * Class generates bio dialog windows with fragment.
 */
public class DialogBioActivity extends AppCompatActivity implements IDialogId {
    private String message;
    private int max;

    /**
     * Default constructor.
     */
    public DialogBioActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            message = intentExtras.getString("MESSAGE");
            max = intentExtras.getInt("MAX");
        }
        CSPDialog dialogFragment = new CSPBio(max, message);
        dialogFragment.setCurrentVersion(4);
        // Replacing into emptyLayout embeds the fragment in this activity's own view, and there is
        // no check of whether it must be shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.emptyLayout, dialogFragment).commit();
        JCPLogger.subTrace("Dialog is being shown...");
    }
}
