/*
 * Robolectric tests that drive the profile, settings, "More" tab, avatar and app-rating screens
 * through taps after logging in, checking which fragment appears, which URL a WebView loads and
 * which intent leaves the app. Each test logs in first, then moves between screens with open,
 * back, clickRow, tab and touch. open waits for the tapped row's fragment and can return to the
 * list at once. Passing null keeps the new screen so its WebView or views can be checked before an
 * explicit back. Checks of intents opened outside the app read the activity shadow's queue of
 * started intents, so each check takes the next one in the order the taps made them.
 */
package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.rate_application_fragment.RateApplicationFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import ru.taltavia.faktura.chat.ui.riv.RoundedDrawable;
import android.net.Uri;
import android.widget.ImageView;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowToast;
import ru.taltavia.faktura.multibank.ui.dialog.PickAvatarDialog;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment.InfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkFragment;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.ui.fragment.AboutAppFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.TransferByPhoneSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment;

/**
 * The profile's jobs (M) as ivanov runs them from the main page against the bank stand-in: the
 * profile hub and the settings hub, each row opening its screen; the "More" tab's pages.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileJobsTest extends StartedAppTest {

    /** M1: each row of the profile hub, then of the settings hub, opens its screen. */
    @Test
    public void profileAndSettingsRowsOpenTheirScreens() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        // The settings row is later tapped with clickRow, not open, because the settings screen
        // stays shown and its two lists are read from it.
        ProfileFragment profile = shown(ProfileFragment.class);
        RecyclerView rows = profile.requireView().findViewById(R.id.recyclerProfile);
        open(rows, R.string.profile_item_doc, DocumentsForSignFragment.class, ProfileFragment.class);
        open(rows, R.string.free_docs, NotificationsFragment.class, ProfileFragment.class);
        open(rows, R.string.subscriptions, SubscriptionsFragment.class, ProfileFragment.class);
        open(rows, R.string.open_new_product, ProductShowcaseFragment.class, ProfileFragment.class);
        open(rows, R.string.submit_application, FreeDocTypesFragment.class, ProfileFragment.class);
        clickRow(rows, string(R.string.settings));
        SettingsProfileFragment settings = shown(SettingsProfileFragment.class);
        RecyclerView main = settings.requireView().findViewById(R.id.recycler_settings_profile);
        RecyclerView more = settings.requireView().findViewById(R.id.recycler_settings_profile_aditional);
        open(main, R.string.profile_item_code, PinCodeFragment.class, SettingsProfileFragment.class);
        // A null list keeps the WebView screen open so its last loaded URL can be asserted before
        // the explicit back below.
        WebViewFragment biometrics = open(main, R.string.biometric, WebViewFragment.class, null);
        assertEquals("https://localhost:8443/web/biometrics", shadowOf((WebView) biometrics.requireView()).getLastLoadedUrl());
        back(SettingsProfileFragment.class);
        open(more, R.string.intra_settings_title, TransferByPhoneSettingsFragment.class, SettingsProfileFragment.class);
        // The faster-payments row opens a bottom sheet, not a full fragment, so it is tapped
        // directly and awaited as a dialog screen.
        clickRow(more, string(R.string.fps));
        await(() -> screen(SbpSettingsBottomSheetDialog.class), "SBP settings sheet");
    }

    /**
     * M2 the self-employed cabinet at the address the bank's log-in gives, its page handing a tax
     * payment to the app; M3 the personal data through the state services portal: the bank's page,
     * the portal's link opened outside the app.
     */
    @Test
    public void selfEmployedCabinetAndStateServices() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        ProfileFragment profile = shown(ProfileFragment.class);
        RecyclerView rows = profile.requireView().findViewById(R.id.recyclerProfile);
        SelfEmployedWebViewFragment cabinet = open(rows, R.string.self_employed, SelfEmployedWebViewFragment.class, null);
        WebView web = (WebView) cabinet.requireView();
        // The loaded URL is also the assertion message, so a failure shows the address actually
        // loaded, query included.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://localhost:8443/web/npd?backUrl="));
        // Reporting the tax resource to the page's WebViewClient is what makes the fragment ask
        // the page for data by evaluating JavaScript.
        shadowOf(web).getWebViewClient().onLoadResource(web, "https://localhost:8443/web/npd/tax");
        assertEquals("getDataToMobileApp()", shadowOf(web).getLastEvaluatedJavascript());
        // Answering the evaluated script's callback with this JSON hands the INN and sum to the
        // app, which should then open the tax payment form.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"inn\":\"500100732259\",\"sum\":\"845.50\"}");
        // the tax form filled in by the bank: the tax office, the cabinet's INN in the purpose and its sum
        View tax = shown(BudgetFragment.class).requireView();
        // The ternary turns false into null, the "not yet" answer each await lambda here gives;
        // all three controls must show their values at once.
        await(() -> text(PaymentJobsTest.control(tax, "purpose"), "ИНН 500100732259") && text(PaymentJobsTest.control(tax, "amount"), "845.50")
                && text(PaymentJobsTest.control(tax, "payeeInn"), "7727406020") ? true : null, "the tax form filled in");
        // Two backs are needed: the tax form returns to the cabinet, the cabinet to the profile
        // hub.
        back(SelfEmployedWebViewFragment.class);
        back(ProfileFragment.class);

        WebViewFragment portal = open(rows, R.string.update_data_through_gosuslugi, WebViewFragment.class, null);
        web = (WebView) portal.requireView();
        assertEquals("https://localhost:8443/web/digital-profile", shadowOf(web).getLastLoadedUrl());
        // True from shouldOverrideUrlLoading means the WebView does not load the portal itself;
        // instead an outside activity is started for it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.gosuslugi.ru/profile"));
        // getNextStartedActivity removes the intent it returns, so a later check sees only intents
        // started after this one.
        assertEquals("https://www.gosuslugi.ru/profile", String.valueOf(shadowOf(AppStartTest.activity).getNextStartedActivity().getData()));
    }

    /**
     * M4 in the flavour that shows it (nskbl: the tax-deduction row, the service's page; M2's
     * landings for pensioners and sole proprietors, a document of theirs opened outside), M6 about
     * the app (its version, the site and the privacy policy opened outside).
     */
    @Test
    public void taxDeductionLandingsAndAboutApp() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // The application code is set after log-in but before the profile hub is opened, and the
        // hub's rows are then checked under it.
        FakturaApp.setApplicationCode("nskbl");
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        ProfileFragment profile = shown(ProfileFragment.class);
        RecyclerView rows = profile.requireView().findViewById(R.id.recyclerProfile);
        WebViewFragment tax = open(rows, R.string.profile_item_tax_deduction, WebViewFragment.class, null);
        assertEquals(ProfileFragment.TAX_DEDUCTION_URL, shadowOf((WebView) tax.requireView()).getLastLoadedUrl());
        back(ProfileFragment.class);
        // M2's landings of this flavour: a document of the page opens outside the app
        for (int landing : new int[]{R.string.pensioners, R.string.individual_entrepreneur}) {
            WebView web = (WebView) open(rows, landing, WebViewFragment.class, null).requireView();
            assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://bank-landing.example/landing/index_"));
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://bank-landing.example/landing/terms.pdf"));
            assertEquals("https://bank-landing.example/landing/terms.pdf", String.valueOf(shadowOf(AppStartTest.activity).getNextStartedActivity().getData()));
            back(ProfileFragment.class);
        }

        AboutAppFragment about = open(rows, R.string.about_app, AboutAppFragment.class, null);
        // text searches the about screen's views for the version string.
        assertTrue(text(about.requireView(), "4.23.3"));
        about.requireView().findViewById(R.id.faktura_site_view).performClick();
        // The site and the privacy policy are checked in tap order, since each
        // getNextStartedActivity takes the next queued intent.
        assertEquals("https://localhost:8443/", shadowOf(AppStartTest.activity).getNextStartedActivity().getData().toString());
        about.requireView().findViewById(R.id.privacy_policy_view).performClick();
        assertEquals("https://localhost:8443/privacy", shadowOf(AppStartTest.activity).getNextStartedActivity().getData().toString());
        back(ProfileFragment.class);
    }


    /**
     * M8 the "More" tab: about the bank (its site opened outside), info (the tariffs' PDF fetched
     * from the bank), M9 partners: a partner's service opened inside the app, another outside.
     */
    @Test
    public void moreTabAboutInfoAndPartners() throws Exception {
        LoginTest.logIn();
        AppStartTest.activity.findViewById(R.id.navigation_more_page).performClick();
        // The "More" tab shows about-the-bank first, so it is awaited by its text before the tab
        // layout is read.
        AboutBankFragment about = shown(AboutBankFragment.class, "Банк", "about the bank");
        about.requireView().findViewById(R.id.textViewSite).performClick();
        assertEquals("https://localhost:8443/", String.valueOf(shadowOf(AppStartTest.activity).getNextStartedActivity().getData()));
        TabLayout tabs = shown(MoreFragment.class).requireView().findViewById(R.id.moreTabLayout);
        // tab only looks through tabs that already exist, so this waits until all three are added.
        await(() -> tabs.getTabCount() == 3 ? tabs : null, "three tabs");
        tab(tabs, string(R.string.more_info_title));
        // The info page is waited for until it is resumed and has a view, because its button is
        // tapped right after.
        InfoFragment info = await(() -> {
            InfoFragment f = screen(InfoFragment.class);
            return f != null && f.isResumed() && f.getView() != null ? f : null;
        }, "info page");
        info.requireView().findViewById(R.id.infoFragmentBankRates).performClick();
        com.github.barteksc.pdfviewer.PDFView tariffs = shown(PdfLinkFragment.class).requireView().findViewById(R.id.content);
        // A page count of one shows the fetched PDF was loaded into the viewer, not just that the
        // fragment opened.
        await(() -> tariffs.getPageCount() == 1 ? tariffs : null, "tariffs shown");
        back(MoreFragment.class);

        tab(tabs, string(R.string.partners));
        PartnersFragment partners = await(() -> {
            PartnersFragment f = screen(PartnersFragment.class);
            return f != null && f.isResumed() && f.getView() != null ? f : null;
        }, "partners page");
        RecyclerView points = partners.requireView().findViewById(R.id.frameCallPointsList);
        // Opened with a null list so the partner's in-app URL can be asserted before going back.
        WebView web = (WebView) open(points, "Страхование путешествий", WebViewFragment.class, null).requireView();
        assertEquals("https://localhost:8443/web/partner/travel", shadowOf(web).getLastLoadedUrl());
        back(MoreFragment.class);
        // This partner opens outside the app, so no fragment appears; only the row is tapped.
        clickRow(points, "Кешбэк-сервис");
        // The started intent is awaited rather than read at once, as the row's handler may start
        // it after the tap returns.
        Intent outside = await(() -> shadowOf(AppStartTest.activity).getNextStartedActivity(), "partner's site");
        assertEquals("https://localhost:8443/web/partner/cashback", String.valueOf(outside.getData()));
    }

    /**
     * M5: the avatar from the gallery: a file of the app's own data refused with the app's message,
     * a picture set on the profile; then deleted.
     */
    @Test
    public void avatarSetAndDeleted() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        ProfileFragment profile = shown(ProfileFragment.class);
        ImageView avatar = profile.requireView().findViewById(R.id.avatar);
        // A file inside the app's own data folder is given as the picked picture; the app is
        // expected to refuse it with a toast.
        pick(avatar, Uri.parse("file:///data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/shared_prefs/settings.xml"));
        await(() -> string(R.string.choose_a_file_from_device).equals(ShadowToast.getTextOfLatestToast()) ? true : null, "own file refused");
        // The dialog stays open after the refusal, so it is dismissed by hand and awaited as gone
        // before the next pick.
        screen(PickAvatarDialog.class).dismiss();
        await(() -> screen(PickAvatarDialog.class) == null ? true : null, "dialog closed");

        // A real PNG file is written so the app has to decode it from a file URI. Its solid blue
        // is what blue later checks, and PNG ignores the quality of 100.
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(avatar, Uri.fromFile(photo));
        // The saved small avatar file and the blue drawable are waited for separately, since the
        // view may update after the file is written.
        await(() -> PickAvatarDialog.getAvatarSmallFile(avatar.getContext()).exists() ? true : null, "avatar saved");
        await(() -> blue(avatar) ? true : null, "avatar set");
        await(() -> screen(PickAvatarDialog.class) == null ? true : null, "dialog closed");

        avatar.performClick();
        PickAvatarDialog dialog = await(() -> {
            PickAvatarDialog d = screen(PickAvatarDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "avatar dialog");
        dialog.requireView().findViewById(R.id.delete).performClick();
        // Deletion must both remove the saved file and replace the blue picture on the view.
        await(() -> !PickAvatarDialog.getAvatarSmallFile(avatar.getContext()).exists() && !blue(avatar) ? true : null, "avatar deleted");
    }

    /**
     * M7: the rating asked after a payment where the bank gathers feedback (smirnov's bank asks
     * from his first payment): a mobile top-up, the rating screen, "not really" and the app's
     * request for feedback.
     */
    @Test
    public void rateTheAppAfterAPayment() throws Exception {
        // This log-in goes through the form by hand, with its own one-time code, PIN set-up and
        // bank choice, instead of LoginTest.logIn.
        View login = LoginTest.openLogin().requireView();
        ((TextboxControl) login.findViewById(R.id.login)).setText("smirnov");
        ((TextboxControl) login.findViewById(R.id.password)).setText("Smirnov2025");
        login.findViewById(R.id.sign_in).performClick();
        Dialog code = await(() -> screen(ConfirmDialog.class), "code asked").requireDialog();
        ((TextView) code.findViewById(R.id.code)).setText("222333");
        ((AlertDialog) code).getButton(Dialog.BUTTON_POSITIVE).performClick();
        PinCodeFragment pin = await(() -> screen(PinCodeFragment.class), "PIN set-up");
        LoginTest.typePin(pin, "1234");
        // The PIN is typed twice, once to set it and once to confirm it.
        LoginTest.typePin(pin, "1234");
        ((ListView) await(() -> screen(SelectBankDialog.class), "bank choice").requireDialog().findViewById(R.id.list_of_banks)).performItemClick(null, 0, 0);
        await(() -> screen(MainPageFragment.class), "main page");

        AppStartTest.activity.findViewById(R.id.navigation_pay_page).performClick();
        idle(300);
        // The QR payment introduction may or may not be shown first; if it is, a back press closes
        // it so the payments tab can be reached.
        if (screen(OnBoardingFragment.class) != null) AppStartTest.activity.onBackPressed(); // the QR payment's introduction
        PaymentsWithTemplatesFragment payments = await(() -> {
            PaymentsWithTemplatesFragment p = screen(PaymentsWithTemplatesFragment.class);
            // The list must have its adapter before clickRow can find the phone row in it.
            return p != null && p.getView() != null && ((RecyclerView) p.requireView().findViewById(R.id.payments_recycler)).getAdapter() != null ? p : null;
        }, "payments tab");
        clickRow(payments.requireView().findViewById(R.id.payments_recycler), "Телефон");
        View form = await(() -> {
            ServicePaymentFragment f = screen(ServicePaymentFragment.class);
            // The form counts as built only once its amount control exists, since the controls are
            // filled right after.
            return f != null && f.getView() != null && ServiceJobsTest.control(f.requireView(), "op2", TextboxControl.class) != null ? f.requireView() : null;
        }, "top-up form");
        ServiceJobsTest.control(form, "phone", TextboxControl.class).setText("9031234567");
        ServiceJobsTest.control(form, "op2", TextboxControl.class).setText("300");
        // A short idle lets the entered values settle before the submit button is pressed.
        idle(500);
        form.findViewById(R.id.btn).performClick();
        ConfirmedPaymentFragment done = shown(ConfirmedPaymentFragment.class, "Платёж выполнен", "payment done");
        done.requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        RateApplicationFragment rate = shown(RateApplicationFragment.class);
        // "not really" touched where the screen draws it
        View dislike = rate.requireView().findViewById(R.id.rateApplicationFragmentDislikeButton);
        // touch uses the view's drawn position and size, so it waits for layout and a non-zero
        // height; at height zero the tap would land on the edge.
        touch(await(() -> dislike.isLaidOut() && dislike.getHeight() > 0 ? dislike : null, "rating"));
        // The feedback request is matched by its text in the shown dialog's window, not only by
        // the fragment existing.
        await(() -> {
            SimpleDialogFragment d = screen(SimpleDialogFragment.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing()
                    && text(d.getDialog().getWindow().getDecorView(), "Расскажите, что нам улучшить") ? d : null;
        }, "your opinion");
    }

    // ---------------------------------------------------------------- steps

    /** A finger put down and lifted on the window at the middle of the view, where it is drawn. */
    static void touch(View view) {
        // Unlike performClick, this sends real touch events through the root, so the tap reaches
        // whatever view is drawn at that point.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle in window coordinates: a view at (100, 400) that is 200 wide and 80 high
        // gives x 200 and y 440.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event shares the down time t, so the two form one gesture lasting 50 ms.
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the row and waits for its screen; then back to the list's screen (unless null). */
    static <T extends Fragment> T open(RecyclerView rows, int row, Class<T> type, Class<? extends Fragment> list) throws Exception {
        // The row is found by the resource string's text in the current locale.
        return open(rows, string(row), type, list);
    }

    /** Opens the avatar dialog, taps "gallery" and answers the gallery's intent with the picture. */
    static void pick(ImageView avatar, Uri picture) throws Exception {
        avatar.performClick();
        PickAvatarDialog dialog = await(() -> {
            PickAvatarDialog d = screen(PickAvatarDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "avatar dialog");
        dialog.requireView().findViewById(R.id.gallery).performClick();
        // The gallery request is taken from the started-for-result queue and must be a pick
        // action.
        Intent gallery = shadowOf(AppStartTest.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answering with RESULT_OK and the picture's URI as data feeds the result back to the
        // activity, standing in for a choice made in the gallery.
        shadowOf(AppStartTest.activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        idle(100);
    }

    /** Whether the avatar shows the blue picture picked (the placeholder is brown). */
    static boolean blue(ImageView avatar) {
        // A missing drawable or any drawable of another type counts as not blue.
        if (!(avatar.getDrawable() instanceof RoundedDrawable)) return false;
        Bitmap b = ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Only the centre pixel is tested: pure blue gives blue 255, red 0 and green 0, inside
        // these bounds.
        return Color.blue(p) > 200 && Color.red(p) < 60 && Color.green(p) < 60;
    }

    static void tab(TabLayout tabs, String title) throws Exception {
        // Every tab whose text equals the title is selected; no match selects nothing, and nothing
        // fails here.
        for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        idle(100);
    }

    static <T extends Fragment> T open(RecyclerView rows, String row, Class<T> type, Class<? extends Fragment> list) throws Exception {
        clickRow(rows, row);
        T screen = await(() -> {
            T f = screen(type);
            // The fragment is taken only once it is resumed and has a view; its simple class name
            // labels the wait.
            return f != null && f.getView() != null && f.isResumed() ? f : null;
        }, type.getSimpleName());
        // Going back here leaves the list screen in front again for the next row.
        if (list != null) back(list);
        return screen;
    }

    static String string(int id) {
        // The string is read from the application's resources.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static <T extends Fragment> T back(Class<T> to) throws Exception {
        // Pressing back pops the current screen; the target is then awaited.
        AppStartTest.activity.onBackPressed();
        return await(() -> {
            T f = screen(to);
            // A fragment can stay resumed while hidden behind another, so not hidden is checked to
            // make sure it is the one shown.
            return f != null && f.isResumed() && !f.isHidden() ? f : null;
        }, "back to " + to.getSimpleName());
    }
}
