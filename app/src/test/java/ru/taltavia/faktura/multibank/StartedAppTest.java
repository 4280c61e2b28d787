package ru.taltavia.faktura.multibank;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import ru.taltavia.faktura.multibank.util.GlideTagReset;

/**
 * The set-up of the tests that run jobs from the app's start: the bank stand-in in its own JVM for
 * the class, a new app (as a new process) for each test, notifications allowed.
 */
public abstract class StartedAppTest {

    @BeforeClass
    public static void startBank() throws Exception {
        AppStartTest.startBank();
    }

    @AfterClass
    public static void stopBank() {
        AppStartTest.stopBank();
    }

    @Before
    public void newProcess() throws Exception {
        ShadowChoreographer.setPaused(true);
        GlideTagReset.beforeAppStart();
        AppStartTest.startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }
}
