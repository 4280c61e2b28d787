package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.fragment.AccountDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountOpenFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.NotificationDevicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.MessageListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment.SignDocumentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.success_sign_document_fragment.SignDocumentSuccessFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.FinalPhotoForBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.photo_for_bank_fragment.PhotoForBankFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The document jobs as ivanov runs them from the main page against the bank stand-in: K1 the
 * notification centre (the bank's documents and offers, the message history), K2 a document read,
 * an offer accepted and another hidden, K4 a letter to the bank (an empty one refused) and a
 * balance certificate for an account chosen in its sheet, without a comment; K6 an
 * agreement signed online; K7 the document of an opened account; K8 the devices that receive the
 * bank's notifications; K9 the bank's pushes (a text, links) and K3 the 353-FZ notice a link opens;
 * K5 a photo sent to the bank (in the Expo bank's app).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DocumentJobsTest extends StartedAppTest {

    @Test
    public void notificationCentreDocumentsOffersAndLetter() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // K1: the bell opens the centre; its first tab lists the bank's documents and offers
        page.requireView().findViewById(R.id.notification).performClick();
        NotificationsFragment centre = shown(NotificationsFragment.class);
        DocListFragment docs = docsShowing("Изменение тарифов");
        assertTrue(listShows(recycler(docs.requireView()), "Предложение по вкладу"));
        // the message history on the next tab
        ((TabLayout) centre.requireView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        await(() -> {
            MessageListFragment m = find(centre.getChildFragmentManager(), MessageListFragment.class);
            return m != null && m.getView() != null && listShows(recycler(m.requireView()), "Покупка 2 350,40") ? m : null;
        }, "message history");
        // the app made anew while the tab shows: it lists the history again
        recreate();
        NotificationsFragment anew = shown(NotificationsFragment.class);
        await(() -> {
            MessageListFragment m = find(anew.getChildFragmentManager(), MessageListFragment.class);
            return m != null && m.getView() != null && listShows(recycler(m.requireView()), "Покупка 2 350,40") ? m : null;
        }, "message history again");
        ((TabLayout) anew.requireView().findViewById(R.id.tab_layout)).getTabAt(0).select();

        // K2: a document read, an offer accepted by its main action
        clickRow(recycler(docsShowing("Изменение тарифов").requireView()), "Изменение тарифов");
        FreeDocDetailFragment read = detail("Изменение тарифов");
        // its text goes to the screen's WebView
        assertTrue(await(() -> {
            ShadowWebView.LoadDataWithBaseURL text = shadowOf((WebView) read.requireView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
            return text != null ? text.data : null;
        }, "document text").contains("С 1 января 2027 года"));
        // the app made anew while it shows: the document again
        recreate();
        detail("Изменение тарифов");
        AppStartTest.activity.onBackPressed();
        clickRow(recycler(docsShowing("Предложение по вкладу").requireView()), "Предложение по вкладу");
        FreeDocDetailFragment offer = detail("Принять предложение");
        assertTrue(tap(offer.requireView(), "Принять предложение"));
        confirmed("offer accepted");
        // another offer hidden for good
        clickRow(recycler(docsShowing("Кредитная карта").requireView()), "Кредитная карта");
        FreeDocDetailFragment hidden = detail("Кредитная карта");
        // the offer's screen settled: the app waits on no request (the last screen's question about
        // unread documents answered, so the way back asks anew)
        await(() -> requestsInFlight().isEmpty() ? true : null, "offer settled");
        hidden.requireView().findViewById(R.id.fragmentFreeDocDetailDontShowButton).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": dontShowOffer -> 0")) ? true : null, "offer hidden");
        // the screen goes back by itself, asking the bank for unread documents on its way
        NotificationsFragment again = await(() -> {
            String log = String.join("\n", AppStartTest.bankLog);
            NotificationsFragment n = screen(NotificationsFragment.class);
            return screen(FreeDocDetailFragment.class) == null && log.substring(log.indexOf(": dontShowOffer -> 0")).contains("getUnreadFreeDocsInfo")
                    && n != null && n.isResumed() ? n : null;
        }, "back in the centre");

        // K4: a letter to the bank from the centre's "new application" button
        FreeDocActionFragment letter = letter(again, "Свободное обращение", "comment");
        // an empty letter: the form asks for its text, nothing goes to the bank
        letter.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(letter.requireView(), "Поле не заполнено") ? true : null, "letter text asked");
        ((TextboxControl) letter.formLayout.getValidateControl("comment")).setText("Прошу прислать выписку за ноябрь");
        letter.requireView().findViewById(R.id.btn).performClick();
        confirmed("letter sent");
        DocListFragment sent = docsShowing("Свободное обращение");
        assertTrue(listShows(recycler(sent.requireView()), "Свободное обращение"));
        // a balance certificate: its account chosen in the "Счёт" sheet, no comment (the form doesn't require one)
        FreeDocActionFragment certificate = letter(again, "Запрос справки об остатке", "account");
        TransferJobsTest.choose((AccountsControl) certificate.formLayout.getValidateControl("account"), "Накопительный счёт");
        certificate.requireView().findViewById(R.id.btn).performClick();
        confirmed("certificate asked");
        // listed first, the newest: the list at its top shows it
        RecyclerView listed = recycler(docsShowing("Запрос справки об остатке").requireView());
        listed.scrollToPosition(0);
        await(() -> device(listed, "Запрос справки об остатке"), "certificate listed");
    }

    /** The letter form of the type, opened from the centre's "new application" button, once it has the field. */
    private static FreeDocActionFragment letter(NotificationsFragment centre, String type, String field) throws Exception {
        centre.requireView().findViewById(R.id.create_new_statement).performClick();
        FreeDocTypesFragment types = shown(FreeDocTypesFragment.class);
        ExpandableListView list = await(() -> {
            ExpandableListView l = types.requireView().findViewById(R.id.exp_list);
            return l.getExpandableListAdapter() != null ? l : null;
        }, "letter types");
        list.expandGroup(0);
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), type)) list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        }
        return await(() -> {
            FreeDocActionFragment f = screen(FreeDocActionFragment.class);
            return f != null && f.getView() != null && f.formLayout.getValidateControl(field) != null ? f : null;
        }, "letter form " + type);
    }

    @Test
    public void documentSignedOnline() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // K6: the profile's documents list, the agreement and the paperless package
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        ProfileFragment profile = shown(ProfileFragment.class);
        clickRow(profile.requireView().findViewById(R.id.recyclerProfile), "Документы");
        DocumentsForSignFragment list = await(() -> {
            DocumentsForSignFragment f = screen(DocumentsForSignFragment.class);
            return f != null && f.getView() != null && listShows(recycler(f.requireView()), "Дополнительное соглашение") ? f : null;
        }, "documents to sign");
        await(() -> listShows(recycler(list.requireView()), "Договор") ? true : null, "the paperless package");
        clickRow(recycler(list.requireView()), "Дополнительное соглашение");
        SignDocumentFragment sign = shown(SignDocumentFragment.class, "Изменение условий обслуживания", "document to sign");
        sign.requireView().findViewById(R.id.sign_doc_button).performClick();
        // a wrong code refused, then the code from the SMS
        code("000000");
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains("Неверный код")) ? true : null, "wrong code refused");
        code("123456");
        shown(SignDocumentSuccessFragment.class);
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": signDocument -> 0")));
    }

    /**
     * K9 pushes from the bank, each tapped in the notification shade: a plain text shown in the
     * app; a link to a 353-FZ notice, which opens it (K3), and one to a notice the bank doesn't
     * have, which the app answers with its error screen.
     */
    @Test
    public void pushesAndTheNotice() throws Exception {
        LoginTest.logIn();
        tapPush("Зачислена зарплата 50 000 ₽", null);
        await(() -> windowsShow("Зачислена зарплата 50 000 ₽") ? true : null, "push text shown");
        String site = android.net.Uri.encode(ru.taltavia.faktura.multibank.util.FakturaApp.getApplicationCode());
        tapPush("Ознакомьтесь с уведомлением", "https://links.example/linksPage/readDocument?documentId=353FZ-1&site=" + site);
        FreeDocDetailFragment notice = detail("Уведомление о праве на возврат задолженности");
        assertTrue(await(() -> {
            ShadowWebView.LoadDataWithBaseURL text = shadowOf((WebView) notice.requireView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
            return text != null ? text.data : null;
        }, "notice text").contains("353-ФЗ"));
        tapPush("Ознакомьтесь с уведомлением", "https://links.example/linksPage/readDocument?documentId=353FZ-9&site=" + site);
        shown(ErrorFragment.class, "Что-то пошло не так", "unknown notice");
    }

    /**
     * K7 the document an operation made: an account opened from the main page's showcase, then
     * its application in the notification centre, opened with its status and details.
     */
    @Test
    public void documentOfAnOpenedAccount() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        assertTrue(tap(item(page.requireView().findViewById(R.id.finances_list), 0), null));
        clickRow(shown(ProductShowcaseFragment.class).requireView().findViewById(R.id.applicationList), "Счёт");
        clickRow(shown(AccountProductsFragment.class).requireView().findViewById(R.id.fragmentAccountProductAccountsList), "Копилка");
        AccountOpenFormFragment form = shown(AccountOpenFormFragment.class, "Я согласен", "account form");
        ((android.widget.Checkable) form.requireView().findViewById(R.id.agreement)).setChecked(true);
        form.requireView().findViewById(R.id.btn).performClick();
        ConfirmedDialog sent = await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "Статус заявки") ? d : null;
        }, "application sent");
        sent.dismiss();
        for (int i = 0; i < 4 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        screen(MainPageFragment.class).requireView().findViewById(R.id.notification).performClick();
        String opened = AppStartTest.bankLog.stream().filter(l -> l.contains(": openAccount -> 0")).findFirst().get().replaceAll(".*Счёт (\\d+).*", "$1");
        clickRow(recycler(docsShowing("Заявка на открытие счёта №" + opened).requireView()), opened);
        await(() -> {
            AccountDocFragment f = screen(AccountDocFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), opened)
                    && AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": getAccountOpenDocView -> 0")) ? f : null;
        }, "account document");
    }

    /**
     * K8 where the bank's notifications go (Play services and the push token: the device's stand-ins
     * in stubs/device-shadows): this device, connected at log-in, chosen to receive them instead of
     * the tablet; the tablet deleted.
     */
    @Test
    public void pushDevicesManaged() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        clickRow(shown(ProfileFragment.class).requireView().findViewById(R.id.recyclerProfile), "Настройки");
        clickRow(shown(SettingsProfileFragment.class).requireView().findViewById(R.id.recycler_settings_profile), "Уведомления");
        NotificationDevicesFragment devices = shown(NotificationDevicesFragment.class);
        RecyclerView list = devices.requireView().findViewById(R.id.list);
        // the tablet receives; this device (by its model's name) is chosen
        await(() -> receives(list, "Samsung Galaxy (планшет)") && device(list, "robolectric") != null ? true : null, "devices");
        clickRow(list, "robolectric");
        await(() -> receives(list, "robolectric") && !receives(list, "Samsung Galaxy (планшет)") ? true : null, "this device receives");
        // the tablet, no longer receiving, deleted
        device(list, "Samsung Galaxy (планшет)").findViewById(R.id.delete_btn).performClick();
        await(() -> device(list, "Samsung Galaxy (планшет)") == null && receives(list, "robolectric") ? true : null, "the tablet deleted");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": deleteDevice -> 0")));
    }

    /** The row of the device list that shows the name, or null. */
    /**
     * K5 in the Expo bank's app (its main page has the photo-for-bank block): the bank offers the
     * photo's document type, the info screen, the camera's photo (its result answered with a
     * picture the test writes where the app asked), a text, sent with the place the phone knows;
     * sent before the place is known, the app says so.
     */
    @Test
    public void photoForTheBank() throws Exception {
        FakturaApp.setApplicationCode("expobank");
        FakturaApp.setLastKnownLocation(null);
        MainPageFragment page = LoginTest.logIn();
        // the main page asks for the place: allowed (the camera too, as the system would)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        androidx.fragment.app.FragmentManager fm = AppStartTest.activity.getSupportFragmentManager();
        ((OnBoardingDialog) fm.findFragmentByTag("GEO")).requireView().findViewById(R.id.onBoardingDialogButton).performClick();
        // allowed, the app shows its security settings; back to the main page
        shown(ru.taltavia.faktura.multibank.ui.fragment.MoreSecurityFragment.class);
        AppStartTest.activity.onBackPressed();
        await(() -> screen(ru.taltavia.faktura.multibank.ui.fragment.MoreSecurityFragment.class) == null && page.isResumed() ? true : null, "place allowed, main page");
        View card = page.requireView().findViewById(R.id.photo_for_bank_card);
        card.requestRectangleOnScreen(new android.graphics.Rect(0, 0, 10, 400), true);
        await(() -> card.isShown() ? true : null, "photo for the bank block");
        page.requireView().findViewById(R.id.photo_for_bank_constraint).performClick();
        OnBoardingDialog info = await(() -> {
            OnBoardingDialog d = (OnBoardingDialog) fm.findFragmentByTag("up");
            return d != null && d.getView() != null && text(d.requireView(), "Сфотографируйте документ") ? d : null;
        }, "photo for the bank: info");
        info.requireView().findViewById(R.id.onBoardingDialogButton).performClick();
        PhotoForBankFragment photo = shown(PhotoForBankFragment.class);
        Intent camera = await(() -> shadowOf(AppStartTest.activity).peekNextStartedActivityForResult(), "camera asked").intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertFalse(photo.requireView().findViewById(R.id.img_send_all_data).isEnabled());
        // the camera writes its picture where the app asked
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(new File(AppStartTest.activity.getFilesDir(), PhotoForBankFragment.FILE_NAME))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(AppStartTest.activity).receiveResult(shadowOf(AppStartTest.activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // uploaded: the bank has the photo and the screen its answer (the photo's name it sends), no request left
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains("dsf -> 0")) && photo.getRequestList().isEmpty()
                && photo.requireView().findViewById(R.id.img_send_all_data).isEnabled() ? true : null, "photo taken, uploaded");
        ((EditText) photo.requireView().findViewById(R.id.send_message)).setText("Паспорт, разворот с фото");
        // the place not known yet: the app's own message, nothing sent
        photo.requireView().findViewById(R.id.img_send_all_data).performClick();
        assertEquals("Не удалось определить местоположение", ShadowToast.getTextOfLatestToast());
        // the place the location service gives
        Location here = new Location("fused");
        here.setLatitude(55.75);
        here.setLongitude(37.62);
        here.setAccuracy(20);
        FakturaApp.setLastKnownLocation(here);
        photo.requireView().findViewById(R.id.img_send_all_data).performClick();
        FinalPhotoForBankFragment done = shown(FinalPhotoForBankFragment.class, "Ожидает обработки банком", "photo sent");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains("sendFreeDoc -> 0")));
        done.requireView().findViewById(R.id.finalStateFotoButton).performClick();
        shown(MainPageFragment.class);
    }

    private static View device(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), name)) return list.getChildAt(i);
        return null;
    }

    private static boolean receives(RecyclerView list, String name) {
        View row = device(list, name);
        return row != null && ((android.widget.CompoundButton) row.findViewById(R.id.check)).isChecked();
    }

    /** A push from the bank through the app's push service; its notification tapped. */
    private static void tapPush(String text, String link) throws Exception {
        com.google.firebase.messaging.RemoteMessage.Builder push = new com.google.firebase.messaging.RemoteMessage.Builder("bank@fcm.googleapis.com")
                .addData("text", text);
        if (link != null) push.addData("deepLink", link);
        new ru.taltavia.faktura.pushservices.PushService().onMessageReceived(push.build());
        android.app.NotificationManager nm = (android.app.NotificationManager) AppStartTest.activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = await(() -> shadowOf(nm).getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))).findFirst().orElse(null), "notification " + text);
        nm.cancelAll();
        java.lang.reflect.Method onNewIntent = ru.taltavia.faktura.multibank.ui.activity.MainActivity.class.getDeclaredMethod("onNewIntent", android.content.Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(AppStartTest.activity, shadowOf(shown.contentIntent).getSavedIntent());
    }

    private static void code(String digits) throws Exception {
        ConfirmDialog dialog = await(() -> {
            ConfirmDialog d = screen(ConfirmDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
        }, "code asked");
        ((android.widget.TextView) dialog.requireDialog().findViewById(R.id.code)).setText(digits);
        ((AlertDialog) dialog.requireDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /**
     * K7 from the main page: the notification centre's document listed with the text, opened; its
     * screen once it shows the part, with no "null" or "NaN" in it.
     */
    static <T extends Fragment> T document(String listed, Class<T> type, String part) throws Exception {
        for (int i = 0; i < 8 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        screen(MainPageFragment.class).requireView().findViewById(R.id.notification).performClick();
        clickRow(recycler(docsShowing(listed).requireView()), listed);
        T doc = await(() -> {
            T f = screen(type);
            return f != null && f.getView() != null && f.isResumed() && text(f.requireView(), part) ? f : null;
        }, "document " + listed);
        assertFalse(text(doc.requireView(), "null") || text(doc.requireView(), "NaN"));
        return doc;
    }

    private static DocListFragment docsShowing(String part) throws Exception {
        return await(() -> {
            DocListFragment d = screen(DocListFragment.class);
            return d != null && d.getView() != null && d.isResumed() && listShows(recycler(d.requireView()), part) ? d : null;
        }, "documents with " + part);
    }

    /**
     * The bank's word that it got the answer, answered with "yes", which goes back: the dialog's button
     * hands the tap on through the main thread, so the step ends once the dialog (closed with the way
     * back) is gone.
     */
    private static void confirmed(String step) throws Exception {
        ConfirmedDialog done = await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "Обращение отправлено в банк") ? d : null;
        }, step);
        ((AlertDialog) done.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> screen(ConfirmedDialog.class) == null ? true : null, step + ", back");
    }

    private static FreeDocDetailFragment detail(String part) throws Exception {
        return await(() -> {
            FreeDocDetailFragment f = screen(FreeDocDetailFragment.class);
            return f != null && f.getView() != null && f.isResumed() && text(f.requireView(), part) ? f : null;
        }, "document " + part);
    }
}
