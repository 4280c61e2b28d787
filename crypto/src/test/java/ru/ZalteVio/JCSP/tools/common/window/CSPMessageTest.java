package ru.ZalteVio.JCSP.tools.common.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.ZalteVio.JCSP.CSPConfig;
import ru.ZalteVio.JInitCSP.R;

@RunWith(RobolectricTestRunner.class)
public class CSPMessageTest {

    @Test
    public void licenceExpiryMessageIsShownOncePerQuietPeriod() {
        Context context = RuntimeEnvironment.getApplication();
        CSPConfig.init(context);

        CSPMessage first = new CSPMessage("License expires in less than a week", true);
        assertTrue(first.isExpiredLicenseMsg);
        assertTrue(first.ifMustBeShown());
        CSPMessage again = new CSPMessage("License expired or not yet valid");
        assertFalse(again.ifMustBeShown());

        CSPMessage plain = new CSPMessage("Signing with GOST R 34.10-2012");
        assertFalse(plain.isExpiredLicenseMsg);
        assertTrue(plain.ifMustBeShown());
        assertEquals("Подпись ключом ГОСТ", context.getString(ru.ZalteVio.JInitCSP.R.string.SigningKey2001));
    }

    @Test
    public void backKeyOnACancellableMessageAnswersCancelAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        CSPConfig.init(context);
        List<Integer> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                results.add(intent.getIntExtra("RESULT", -1));
            }
        }, new IntentFilter("REQ_DIALOG"));
        Intent intent = new Intent(context, DialogActivity.class)
                .putExtra("PIN_TYPE", -1).putExtra("MESSAGE", "Signing with GOST").putExtra("CANCEL_ENABLED", true);
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        DialogActivity activity = controller.setup().get();
        CSPDialog dialog = (CSPDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");

        dialog.requireDialog().onBackPressed();
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList(1), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageIsShownAgainWhenTheActivityIsRestored() {
        Context context = RuntimeEnvironment.getApplication();
        CSPConfig.init(context);
        Intent intent = new Intent(context, DialogActivity.class)
                .putExtra("PIN_TYPE", -1).putExtra("MESSAGE", "Signing with GOST").putExtra("CANCEL_ENABLED", true);
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class, intent);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        controller.setup();
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved);

        ActivityController<DialogActivity> restored = Robolectric.buildActivity(DialogActivity.class, intent);
        restored.get().setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        DialogActivity activity = restored.setup(saved).get();
        ShadowLooper.idleMainLooper();

        View view = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals(context.getString(R.string.SigningKey2001), ((TextView) view.findViewById(R.id.tvText)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btCancel).getVisibility());
    }
}
