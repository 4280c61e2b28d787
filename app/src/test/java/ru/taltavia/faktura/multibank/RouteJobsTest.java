/*
 * Walks each entry route into MainActivity in one session and checks the screen it opens. Cold
 * starts log out, finish the old activity, build a new one from a link intent with Robolectric and
 * point AppStartTest.activity at it; the PIN comes first, then the link's screen. Routes taken
 * while the app runs go to the live activity through ActivityController.newIntent: plain
 * ACTION_VIEW intents, a dynamic shortcut's intent, and the intents saved in notifications that
 * PushListenerService posts. Each notification route depends on exactly one notification being
 * posted between calls to lastNotification.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import ru.taltavia.faktura.multibank.api.push.PushListenerService;
import ru.taltavia.faktura.multibank.api.push.message.Message;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ContactsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DeepLinkErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PushActivateFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;

/**
 * The routes into the app as ivanov takes them: started from the app's own link after the app was
 * left (the PIN first, then the link's screen); then, while it runs, a tel: link, the launcher's
 * shortcut, the notifications of a push with a link, of a push with text, of the push set-up and of
 * the chat, and a link the app does not know (its error screen).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RouteJobsTest extends StartedAppTest {

    @Test
    public void eachRouteOpensItsScreen() throws Exception {
        LoginTest.logIn();
        // Logged out before finishing, so the fresh activity built next stops at the PIN screen
        // before it shows the link's screen.
        AppStartTest.activity.onLogout(true, true);
        AppStartTest.activity.finish();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, link("contacts")).setup();
        // The shared activity field is replaced so that later lookups, such as the search for the
        // push text's dialog, read the new activity's fragments and not the finished one's.
        AppStartTest.activity = app.get();
        LoginTest.typePin(shown(PinCodeFragment.class), "1234");
        shown(ContactsFragment.class);

        // newIntent hands the intent to the activity already running, as a link opened while the
        // app is in front reaches it.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+79000000002")));
        shown(PhoneTransferFragment.class);

        Context context = RuntimeEnvironment.getApplication();
        List<ShortcutInfo> shortcuts = context.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        // Only the shortcut with id fps_shortcut is used; get() throws if no such dynamic shortcut
        // is registered, which fails the test here.
        app.newIntent(shortcuts.stream().filter(s -> s.getId().equals("fps_shortcut")).findFirst().get().getIntent());
        shown(FpsFragment.class);

        // Cleared first because lastNotification asserts a single posted notification, and any
        // left over from earlier steps would break that count.
        context.getSystemService(NotificationManager.class).cancelAll();
        PushListenerService.sendNotification(context, Message.newInstance(null, "Выписка готова", null, null, null, link("finances").getDataString(), "Банк"));
        app.newIntent(lastNotification());
        shown(FinancesFragment.class);
        // A push without a link opens no screen; its text shows in a SimpleDialogFragment, found
        // by searching the fragments for a dialog whose window holds that text.
        PushListenerService.sendNotification(context, Message.newInstance(null, "Банк работает 31 декабря", null, null, null, null, "Банк"));
        app.newIntent(lastNotification());
        Fragment pushText = await(() -> AppStartTest.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimpleDialogFragment && ((SimpleDialogFragment) f).getDialog() != null
                        && text(((SimpleDialogFragment) f).getDialog().getWindow().getDecorView(), "Банк работает 31 декабря"))
                .findFirst().orElse(null), "push text");
        ((SimpleDialogFragment) pushText).dismiss();
        PushListenerService.sendLocalNotification(context, "Включите уведомления", null);
        app.newIntent(lastNotification());
        shown(PushActivateFragment.class);
        PushListenerService.showChatMessage(context);
        app.newIntent(lastNotification());
        shown(ChatFragment.class);

        // A QR link on the bank's own host, not a links.example page, opens the QR payment screen.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost:8443/qr/AS10003ABC")));
        shown(PayByQrCodeFragment.class);

        app.newIntent(link("noSuchPage"));
        DeepLinkErrorFragment unknown = shown(DeepLinkErrorFragment.class);
        assertTrue(text(unknown.requireView(), "Раздел по ссылке недоступен"));

        // a document's link: the bank's own opens in the app, another site's is not loaded there
        app.newIntent(link("viewDocuments?permalink=https://localhost:8443/files/tariffs.pdf"));
        // The WebView shadow records the last URL loaded, so this proves the bank's own document
        // was loaded inside the app.
        assertEquals("https://localhost:8443/files/tariffs.pdf", shadowOf((WebView) shown(WebViewFragment.class).requireView()).getLastLoadedUrl());
        app.newIntent(link("viewDocuments?permalink=https://docs.example/tariffs.pdf"));
        // The check skips the earlier error screen, unknown, so only a new DeepLinkErrorFragment
        // opened for the foreign document satisfies the wait.
        await(() -> AppStartTest.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeepLinkErrorFragment && f != unknown && f.getView() != null).findFirst().orElse(null), "foreign document refused");

        // the rates by their link on a cold start: the screen hides the main page under it
        AppStartTest.activity.onLogout(true, true);
        AppStartTest.activity.finish();
        AppStartTest.activity = Robolectric.buildActivity(MainActivity.class, link("exchangeRates")).setup().get();
        LoginTest.typePin(shown(PinCodeFragment.class), "1234");
        android.graphics.drawable.Drawable rates = shown(CoursesFragment.class).requireView().getBackground();
        // An opaque background means the rates screen fully covers the main page left beneath it.
        assertTrue(rates != null && rates.getOpacity() == PixelFormat.OPAQUE);
    }

    private static Intent link(String page) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/linksPage/" + page));
    }

    /** The intent of the notification just posted, as a tap on it starts MainActivity (it is then cleared). */
    private static Intent lastNotification() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        // Cancelled after reading so that the next posted notification is again the only one.
        manager.cancelAll();
        // The PendingIntent's shadow returns the intent it wraps, which the test passes to
        // newIntent in place of a tap.
        return shadowOf(all.get(0).contentIntent).getSavedIntent();
    }
}
