package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import ru.rt.ebs.cryptosdk.EbsCryptoSdk;
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger;
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiStartingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;

/**
 * A2, becoming a client remotely, from the greeting: "become a client" shows the bank's
 * instructions (from the stand-in), the start button initialises the SDK (the app's RbiCustomLogger
 * registered) and starts its verification through the SDK's launcher; the SDK's security step
 * refuses on this host (no licence for its crypto provider; a host with su counts as rooted), and
 * the app shows the refusal's code on its error screen. The SDK's own screens behind that step run
 * in sdk's SdkJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemoteClientJobsTest extends StartedAppTest {

    @Test
    public void becomeClientThroughTheSdkShowsItsRefusal() throws Exception {
        GreetingsFragment greeting = (GreetingsFragment) AppStartTest.openFirstScreen();
        View become = greeting.requireView().findViewById(R.id.ebsButton);
        await(() -> become.getVisibility() == View.VISIBLE ? become : null, "become a client");
        become.performClick();
        RbiStartingFragment start = shown(RbiStartingFragment.class);
        await(() -> text(start.requireView(), "Акционерное общество «Банк»") && text(start.requireView(), "Запишите видео с лицом") ? start : null,
                "the bank's instructions");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        start.requireView().findViewById(R.id.startVerificationButton).performClick();
        ShadowActivity host = shadowOf(AppStartTest.activity);
        Intent sdk = await(host::peekNextStartedActivityForResult, "the SDK's verification started").intent;
        host.getNextStartedActivityForResult();
        assertTrue(EbsCryptoSdk.isInitialized());
        assertEquals("RbiCustomLogger", EbsLogger.INSTANCE.getClient().getClass().getSimpleName());

        Activity verification = Robolectric.buildActivity(Class.forName(sdk.getComponent().getClassName()).asSubclass(Activity.class), sdk).setup().get();
        await(() -> verification.isFinishing() ? verification : null, "the SDK's verification ends");
        host.receiveResult(sdk, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());
        ErrorFragment error = shown(ErrorFragment.class);
        await(() -> text(error.requireView(), "EBS_SDK-") || text(error.requireView(), "KPM-") ? error : null, "the SDK's refusal");
    }
}
