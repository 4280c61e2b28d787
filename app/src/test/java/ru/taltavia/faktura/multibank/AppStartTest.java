package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

import ru.taltavia.faktura.NewAppStart;
import ru.taltavia.faktura.network.service.RequestService;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment.GreetingsFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.GlideTagReset;

/**
 * Starts the app as Android starts it (FakturaApp.onCreate, then MainActivity) with the bank
 * stand-in (stubs/bank-server) running on https://localhost:8443/ (R.string.prodUrl), and reports
 * the first screen: the fragment in MainActivity's content frame. The stand-in's certificate
 * reaches the app's pin check through the Remote Config keys remoteKey / remotePinListKey (its
 * remote_config.json, put in the app's files folder before the app starts); this JVM trusts it
 * through javax.net.ssl.trustStore. Run by tools/start-app.sh.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    private static Process bank;
    /** What the stand-in prints: a line per call, "method -> result code". */
    static final List<String> bankLog = new CopyOnWriteArrayList<>();
    static Path bankDir;
    /** The MainActivity that openFirstScreen opened. */
    static MainActivity activity;

    /** Starts the stand-in in its own JVM (its TLS server needs the JDK's providers, not Conscrypt). */
    @BeforeClass
    public static void startBank() throws Exception {
        bankDir = Paths.get(System.getProperty("bank.dir",
                new File(jarOrDir("ru/taltavia/faktura/multibank/AppStartTest.class")).getParent() + "/bank-server"));
        String cp = jarOrDir("ru/taltavia/faktura/stub/bank/BankServer.class") + File.pathSeparator
                + jarOrDir("com/google/gson/Gson.class");
        bank = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dbank.dir=" + bankDir, "--add-opens", "jdk.httpserver/sun.net.httpserver=ALL-UNNAMED", "-cp", cp, "ru.taltavia.faktura.stub.bank.BankServer", "8443")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(bank.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = out.readLine()) != null && !line.contains("listening")) {
            System.out.println("[bank] " + line);
        }
        if (line == null) throw new IllegalStateException("the bank stand-in did not start (port 8443 taken?)");
        System.out.println("[bank] " + line);
        Thread log = new Thread(() -> out.lines().forEach(l -> {
            bankLog.add(l);
            System.out.println("[bank] " + l);
        }));
        log.setDaemon(true);
        log.start();
        System.setProperty("javax.net.ssl.trustStore", bankDir.resolve("bank-server-trust.p12").toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @AfterClass
    public static void stopBank() throws InterruptedException {
        // gone before the next class starts its own on the same port
        if (bank != null) {
            bank.destroy();
            bank.waitFor();
        }
    }

    /** The jar (or classes folder) on this JVM's class path that holds resource. */
    private static String jarOrDir(String resource) throws Exception {
        String url = ClassLoader.getSystemResource(resource).toString();
        if (url.startsWith("jar:")) return Paths.get(new URL(url.substring(4, url.indexOf("!/"))).toURI()).toString();
        Path p = Paths.get(new URL(url).toURI());
        for (int i = resource.split("/").length; i > 0; i--) p = p.getParent();
        return p.toString();
    }

    /**
     * Each test is a new start of the app, as in a new process; the class loader (and so its
     * static state) is shared between the tests. Glide takes its view tag once per process.
     */
    @Before
    public void newProcess() throws Exception {
        // frames come with the clock, one per 15 ms, as with vsync: the blurred bottom bar
        // (BlurView) redraws on every frame
        ShadowChoreographer.setPaused(true);
        GlideTagReset.beforeAppStart();
    }

    /**
     * Puts the stand-in's Remote Config values (its certificate's pin) in the files folder of the
     * app to be, then creates FakturaApp, which runs its onCreate.
     */
    static FakturaApp startApp() throws Exception {
        String pkg = "ru.taltavia.faktura.multibank";
        Path files = RuntimeEnvironment.getTempDirectory().createIfNotExists(pkg + "-dataDir").resolve("files");
        Files.createDirectories(files);
        Files.copy(bankDir.resolve("remote_config.json"), files.resolve("remote_config.json"));
        FakturaApp app = NewAppStart.start();
        assertEquals(files.toFile().getAbsoluteFile(), app.getFilesDir().getAbsoluteFile());
        return app;
    }

    /** Opens MainActivity, runs the requests it sends on launch and gives the screen in its content frame. */
    static Fragment openFirstScreen() throws Exception {
        bankLog.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStartedServices("objectsLocationUpdate");
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        System.out.println("first screen: " + (screen == null ? "none" : screen.getClass().getName()));
        return screen;
    }

    /**
     * Plays the system's part for the services the app started (RequestService runs the datadroid
     * requests), then lets the main thread take their results until the stand-in has answered
     * method.
     */
    static void runStartedServices(String method) throws Exception {
        runStartedServices();
        for (int i = 0; i < 200 && bankLog.stream().noneMatch(l -> l.contains(": " + method + " -> ")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void runStartedServices() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            // Android hands a service's results to the receiver's handler (the main thread);
            // Robolectric's ResultReceiver would call it on the service's worker thread
            ResultReceiver receiver = intent.getParcelableExtra(RequestService.INTENT_EXTRA_RECEIVER);
            if (receiver != null) intent.putExtra(RequestService.INTENT_EXTRA_RECEIVER, new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int code, Bundle data) {
                    new Handler(Looper.getMainLooper()).post(() -> receiver.send(code, data));
                }
            });
            Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    @Test
    public void firstStartShowsGreeting() throws Exception {
        startApp();
        String pin = Files.readString(bankDir.resolve("bank-server.pin")).trim();
        assertEquals(pin, FakturaApp.getPrefs().getString("remoteKey", null));
        assertTrue(openFirstScreen() instanceof GreetingsFragment);
        // the start's requests pass the pin check and reach the stand-in
        assertTrue(bankLog.toString(), bankLog.stream().anyMatch(l -> l.contains(": objectsLocationUpdate -> 0")));
    }
}
