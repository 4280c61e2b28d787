package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.CategoryType;
import androidx.recyclerview.widget.RecyclerView;

import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.MaskControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_me2me.FpsMe2MeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment;
import ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment.Me2MeRequestMoneyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SubscriptionsOkFragment;
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment;
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IntraSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment.FpsTransferOrganizationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSubscriptionFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment;

/**
 * The SBP (faster payments) jobs as ivanov runs them against the bank stand-in, from the main page,
 * the payments hub, the profile's settings or a push: H1 a transfer by phone to another bank (the recipient's banks, one picked, the name and fee
 * confirmed; a sum over the balance refused); H6 the SBP settings, H5 this bank
 * confirmed for me2me pulls, H9 the account for in-bank transfers by phone; H3 a me2me pull; H4 an
 * incoming me2me request accepted; H7 the SBP account bindings; H8 the SBPay app's registration (its answer checked as a started intent);
 * H2 a merchant's SBP link paid, and H7's binding created from a merchant's binding link.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SbpJobsTest extends StartedAppTest {

    @Test
    public void transferByPhoneToAnotherBank() throws Exception {
        MainPageFragment page = logIn();
        tile(page, CategoryType.FPS);
        FpsFragment fps = shown(FpsFragment.class);
        MaskControl phone = await(() -> control(fps.requireView(), MaskControl.class, 0), "SBP form");
        phone.setValue("9161234567");
        // the recipient's banks: the first is the default, another picked from the list
        await(() -> text(fps.requireView(), "(по умолчанию)") ? fps : null, "recipient's banks");
        textbox(fps, "Банк получателя").getEditText().performClick();
        clickRow(recycler(shown(SearchBankFragment.class).requireView()), "Сбербанк");
        await(() -> screen(SearchBankFragment.class) == null && text(fps.requireView(), "Сбербанк") ? fps : null, "bank picked");
        TextboxControl sum = textbox(fps, "Сумма платежа");
        sum.setText("999999");
        idle(300);
        fps.requireView().findViewById(R.id.btn).performClick();
        answer("Недостаточно средств");
        sum.setText("2000"); // whole thousands: the salary card keeps the ",000.50" LoginTest.logIn() waits for
        idle(300);
        fps.requireView().findViewById(R.id.btn).performClick();
        // the name as SBP gives it and the fee, then the transfer
        await(() -> text(fps.requireView(), "Мария Ивановна К.") && textbox(fps, "комиссии").getVisibility() == View.VISIBLE ? fps : null, "name and fee");
        fps.requireView().findViewById(R.id.btn).performClick();
        // the result and the main page's last operations name the payee as the form did
        shown(ConfirmedPaymentFragment.class, "Мария Ивановна К.", "transfer result").requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": fpsTransfer -> 0")));
        await(() -> screen(MainPageFragment.class) != null && screen(MainPageFragment.class).getView() != null
                && listShows(screen(MainPageFragment.class).requireView().findViewById(R.id.recent_operation_list), "Мария Ивановна К.") ? true : null, "the transfer among the last operations");

        // the app started again by its SBP transfer's link: the recipient's bank search hides the main page under it
        AppStartTest.activity.onLogout(true, true);
        AppStartTest.activity.finish();
        AppStartTest.activity = org.robolectric.Robolectric.buildActivity(ru.taltavia.faktura.multibank.ui.activity.MainActivity.class, new android.content.Intent(
                android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://links.example/linksPage/otherOtherBankByPhone"))).setup().get();
        LoginTest.typePin(shown(ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment.class), "1234");
        FpsFragment linked = shown(FpsFragment.class);
        await(() -> control(linked.requireView(), MaskControl.class, 0), "SBP form by the link").setValue("9161234567");
        await(() -> text(linked.requireView(), "(по умолчанию)") ? linked : null, "recipient's banks by the link");
        textbox(linked, "Банк получателя").getEditText().performClick();
        android.graphics.drawable.Drawable search = shown(SearchBankFragment.class).requireView().getBackground();
        assertTrue(search != null && search.getOpacity() == android.graphics.PixelFormat.OPAQUE);
        // then a push's link to a notice the bank doesn't have: its error screen hides the main page, no error id to copy
        deliver(new android.content.Intent("deep_link").putExtra("deep_link", "https://links.example/linksPage/readDocument?documentId=353FZ-9&site="
                + android.net.Uri.encode(ru.taltavia.faktura.multibank.util.FakturaApp.getApplicationCode())));
        View error = shown(ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment.class, "Что-то пошло не так", "unknown notice").requireView();
        assertTrue(error.getBackground() != null && error.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        assertFalse(error.findViewById(R.id.errorCodeAction).isShown());
    }

    /**
     * H6 the SBP settings from the profile's settings: this bank as the default for incoming SBP
     * transfers (a wrong code refused, the right one taken), the savings account to receive them;
     * H9 the savings account for in-bank transfers by phone.
     */
    @Test
    public void sbpSettingsAndIntraDefaultAccount() throws Exception {
        MainPageFragment page = logIn();
        SettingsProfileFragment settings = settings(page);
        sbpSetting(settings, "Банк по умолчанию");
        FpsInstallBankFragment install = shown(FpsInstallBankFragment.class);
        await(() -> text(install.requireView(), "+7 (900) 000-00-01") ? install : null, "phone shown");
        install.requireView().findViewById(R.id.fpsInstallBankButton).performClick();
        code("000000");
        code("123456");
        await(() -> text(install.requireView().getRootView(), "Банк выбран банком по умолчанию") ? install : null, "default bank set");
        back(SettingsProfileFragment.class);

        sbpSetting(settings, "Счёт для СБП");
        FpsCustomizationFragment account = shown(FpsCustomizationFragment.class);
        AccountsControl receiving = account.requireView().findViewById(R.id.fpsCustomizationAccount);
        await(() -> text(receiving, "Зарплатная карта") ? receiving : null, "receiving account");
        choose(receiving, "Накопительный счёт");
        account.requireView().findViewById(R.id.fpsCustomizationButton).performClick();
        await(() -> text(account.requireView().getRootView(), "Счёт по умолчанию для СБП установлен") ? account : null, "account set");
        back(SettingsProfileFragment.class);
        sbpSetting(settings, "Счёт для СБП");
        FpsCustomizationFragment again = shown(FpsCustomizationFragment.class);
        await(() -> text(again.requireView().findViewById(R.id.fpsCustomizationAccount), "Накопительный счёт") ? again : null, "account kept");
        back(SettingsProfileFragment.class);

        // H5: this bank confirmed for pulls from two other banks, to the salary card (first without an account: refused)
        sbpSetting(settings, "Перевод себе через СБП");
        Me2MeSetDefAccountFragment me2me = shown(Me2MeSetDefAccountFragment.class);
        View pulls = me2me.requireView();
        await(() -> pulls.findViewById(R.id.me2MeSetDefAccountFragmentFragmentPlus).isShown() ? me2me : null, "me2me settings");
        pulls.findViewById(R.id.me2MeSetDefAccountFragmentFragmentPlus).performClick();
        RecyclerView banks = recycler(shown(SearchBankFragment.class).requireView());
        clickRow(banks, "Т-Банк");
        clickRow(banks, "Альфа-Банк");
        // the two chosen banks marked, the other not
        await(() -> marked(banks, "Т-Банк", R.id.selectIcon) && marked(banks, "Альфа-Банк", R.id.selectIcon) && !shownRow(banks, "Сбербанк").findViewById(R.id.selectIcon).isShown() ? banks : null, "two banks marked");
        back(Me2MeSetDefAccountFragment.class);
        await(() -> ((RecyclerView) pulls.findViewById(R.id.me2MeSetDefAccountFragmentBanksList)).getAdapter().getItemCount() == 2 ? me2me : null, "two banks");
        // both banks' tiles side by side within the screen
        await(() -> sideBySide(pulls.findViewById(R.id.me2MeSetDefAccountFragmentBanksList), 2) ? me2me : null, "two bank tiles");
        pulls.findViewById(R.id.me2MeSetDefAccountFragmentButton).performClick();
        android.widget.TextView noAccount = pulls.findViewById(R.id.me2MeSetDefAccountFragmentAccountError);
        await(() -> noAccount.isShown() ? me2me : null, "no account refused");
        // the refusal says what is missing, readable on the screen's white
        assertTrue(noAccount.getText().toString(), text(noAccount, "Выберите счёт"));
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(noAccount.getCurrentTextColor(), 0xFFFFFFFF) >= 4.5);
        choose(pulls.findViewById(R.id.me2MeSetDefAccountFragmentFragmentAccount), "Зарплатная карта");
        pulls.findViewById(R.id.me2MeSetDefAccountFragmentButton).performClick();
        await(() -> text(pulls.getRootView(), "Счёт по умолчанию установлен") ? me2me : null, "me2me bank confirmed");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": me2meSetDefAcc -> 0")));
        back(SettingsProfileFragment.class);

        // H9
        clickRow(settings.requireView().findViewById(R.id.recycler_settings_profile_aditional), "Настройки");
        IntraSettingsFragment intra = shown(IntraSettingsFragment.class);
        AccountsControl intraAccount = intra.requireView().findViewById(R.id.intraSettingsAccount);
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": intraSetDefAccForm -> 0")) ? intraAccount : null, "intra accounts");
        assertFalse(intra.requireView().findViewById(R.id.intraSettingsButton).isEnabled());
        choose(intraAccount, "Накопительный счёт");
        intra.requireView().findViewById(R.id.intraSettingsButton).performClick();
        answer("будут зачисляться на выбранный счёт");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": intraSetDefAcc -> 0")));
    }

    /** H3 money pulled from the user's own account in another bank (a sum over the limit refused). */
    @Test
    public void me2mePullFromAnotherBank() throws Exception {
        MainPageFragment page = logIn();
        page.requireView().findViewById(R.id.transfers_and_payments_header_all).performClick();
        // the hub's first visit shows the QR payment's onboarding over it: back to the hub
        shown(OnBoardingFragment.class);
        AppStartTest.activity.onBackPressed();
        PaymentsWithTemplatesFragment hub = await(() -> {
            PaymentsWithTemplatesFragment f = screen(PaymentsWithTemplatesFragment.class);
            return f != null && f.isResumed() && f.getView() != null ? f : null;
        }, "payments hub");
        clickRow(hub.requireView().findViewById(R.id.service_recycler), "Перевод себе через СБП");
        Me2MeRequestMoneyFragment pull = shown(Me2MeRequestMoneyFragment.class);
        View form = pull.requireView();
        TextboxControl bank = form.findViewById(R.id.me2MeRequestFragmentBanksSelect);
        await(() -> bank.isShown() ? bank : null, "pull form");
        bank.getEditText().performClick();
        clickRow(recycler(shown(SearchBankFragment.class).requireView()), "Альфа-Банк");
        await(() -> pull.isResumed() && text(form, "Альфа-Банк") ? pull : null, "payer bank");
        TextboxControl sum = form.findViewById(R.id.me2MeRequestFragmentFragmentAmount);
        sum.setText("2000000");
        idle(300);
        form.findViewById(R.id.me2MeRequestFragmentFragmentButton).performClick();
        answer("Сумма от 0,01 до 1 000 000");
        sum.setText("5000");
        idle(300);
        form.findViewById(R.id.me2MeRequestFragmentFragmentButton).performClick();
        View result = await(() -> {
            ConfirmedPaymentFragment f = screen(ConfirmedPaymentFragment.class);
            return f != null && f.getView() != null && f.isResumed() ? f.requireView() : null;
        }, "pull result");
        // the sum and the fee, as other transfers' results show them
        assertTrue(text(result.findViewById(R.id.confirmedPaymentFragmentCompletedOperationAmount), "5 000")
                && text(result.findViewById(R.id.confirmedPaymentFragmentCompletedOperationCommission), "Комиссия не взимается"));
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": me2meRequest -> 0")));
    }

    /**
     * H4 a request from the user's other bank to pull money there, opened from its push: refused
     * from the savings account (short of money), accepted from the salary card; opened again, done.
     */
    @Test
    public void me2meIncomingRequestAccepted() throws Exception {
        logIn();
        FpsMe2MeFragment accept = openPush("https://links.example/linksPage/me2meTransfer?sbpRequestId=A5001100000000000000000000000001");
        View form = accept.requireView();
        await(() -> text(form, "Т-Банк") && text(form, "Пополнение своего счёта") ? accept : null, "incoming request");
        choose(control(form.findViewById(R.id.form_layout), AccountsControl.class, 0), "Накопительный счёт");
        form.findViewById(R.id.btn).performClick();
        answer("Недостаточно средств");
        choose(control(form.findViewById(R.id.form_layout), AccountsControl.class, 0), "Зарплатная карта");
        form.findViewById(R.id.btn).performClick();
        shown(ConfirmedPaymentFragment.class, "Перевод выполнен", "accepted");
        PaymentJobsTest.result("Перевод своих средств через СБП");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": me2meAcceptTransfer -> 0")));
        openPush("https://links.example/linksPage/me2meTransfer?sbpRequestId=A5001100000000000000000000000001");
        dialogShowing("уже обработан");
    }

    /**
     * H8 the SBPay app hands a registration token to the bank app (its link): the salary card
     * linked (the button waits for an account), SBPay confirms, the app hands the result back to
     * SBPay (an intent, as the SBPay app can't be had here); then the account unlinked in the
     * SBP settings' SBPay item: gone from the list, the empty state's words, its close button.
     */
    @Test
    public void sbpayRegistrationThenUnlink() throws Exception {
        MainPageFragment page = logIn();
        deliver(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost:8443/pay/sbpay/T0K3N")));
        FpsSbpayFragment reg = shown(FpsSbpayFragment.class);
        View form = reg.requireView();
        AccountsControl account = form.findViewById(R.id.sbpayFragmentAccount);
        await(() -> account.isShown() ? reg : null, "SBPay registration");
        choose(account, "Зарплатная карта");
        form.findViewById(R.id.sbpayFragmentButton).performClick();
        answer("Счёт подключён к SBPay");
        android.content.Intent toSbpay = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "back to SBPay");
        assertEquals("sbpay://tokenIntent/T0K3N/success", toSbpay.getDataString());

        SettingsProfileFragment settings = settings(await(() -> screen(MainPageFragment.class), "main page"));
        sbpSetting(settings, "SBPay");
        FpsSbpayAccountManagementFragment linked = shown(FpsSbpayAccountManagementFragment.class);
        RecyclerView accounts = linked.requireView().findViewById(R.id.sbpayAccountsList);
        // the row the list shows, its unlink control tapped where the user sees it
        View row = await(() -> {
            for (int i = 0; i < accounts.getChildCount(); i++) if (text(accounts.getChildAt(i), "Зарплатная карта")) return accounts.getChildAt(i);
            return null;
        }, "linked account");
        View unlink = row.findViewById(R.id.sbpayCloseButton);
        assertTrue(unlink.isShown() && unlink.getWidth() > 0 && unlink.getHeight() > 0 && unlink.performClick());
        await(() -> text(linked.requireView().getRootView(), "Счёт отключён от SBPay") ? linked : null, "unlinked");
        View none = await(() -> linked.requireView().findViewById(R.id.noFpsSbpayAccountManagementBlock).isShown()
                ? linked.requireView().findViewById(R.id.noFpsSbpayAccountManagementBlock) : null, "no linked accounts");
        assertTrue(!accounts.isShown() && text(none, "Нет счетов, подключённых к SBPay"));
        none.findViewById(R.id.sbpayManagementFragmentNoAccountsCloseButton).performClick();
        await(() -> screen(FpsSbpayAccountManagementFragment.class) == null ? true : null, "closed");
    }

    /**
     * H2 a merchant's SBP link opened in the app: one of no merchant refused with the bank's message;
     * the bakery's link (its sum fixed) paid from the salary card. H7's create: a merchant's binding
     * link, the salary card bound; the binding then listed in the SBP settings.
     */
    @Test
    public void merchantLinkPaidAndBound() throws Exception {
        logIn();
        deliver(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost:8443/sbp/AD10000NOSUCH01?type=02&sum=100000&cur=RUB")));
        shown(PayByQrCodeFragment.class, "Получатель платежа по QR-коду не найден", "unknown merchant");
        deliver(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost:8443/sbp/AD10000MERCH0001?type=02&sum=100000&cur=RUB")));
        FpsTransferOrganizationFragment pay = await(() -> {
            FpsTransferOrganizationFragment f = screen(FpsTransferOrganizationFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "Пекарня «Колос»") && textbox(f, "Сумма") != null ? f : null;
        }, "merchant's form");
        assertTrue(textbox(pay, "Сумма").getValue().startsWith("1000"));
        idle(300);
        pay.requireView().findViewById(R.id.btn).performClick();
        shown(ConfirmedPaymentFragment.class, "Перевод выполнен", "paid");
        PaymentJobsTest.result("Оплата через СБП");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": fpsTransferOrg -> 0")));
        screen(ConfirmedPaymentFragment.class).requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        await(() -> screen(ConfirmedPaymentFragment.class) == null ? true : null, "done");

        deliver(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://localhost:8443/sbp/AB10000BIND0001?type=03")));
        SbpSubscriptionFragment bind = shown(SbpSubscriptionFragment.class, "Книжный «Полка»", "binding link");
        choose(ServiceJobsTest.control(bind.requireView(), "from", AccountsControl.class), "Зарплатная карта");
        bind.requireView().findViewById(R.id.btn).performClick();
        SubscriptionsOkFragment ok = shown(SubscriptionsOkFragment.class);
        await(() -> text(ok.requireView(), "Счёт привязан") ? ok : null, "bound");
        // done: back to the merchant's site (outside the app: its intent), the app on its main page
        ok.requireView().findViewById(R.id.actionButton).performClick();
        android.content.Intent site = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "back to the merchant");
        assertEquals("https://localhost:8443/web/shop/polka", site.getDataString());
        // the main page put in the result's place, over the log-in's one (hidden under it)
        SettingsProfileFragment settings = settings(await(() -> AppStartTest.activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainPageFragment && f.isVisible()).map(MainPageFragment.class::cast).findFirst().orElse(null), "main page"));
        sbpSetting(settings, "Привязки счёта");
        RecyclerView rows = shown(SubscriptionsListFragment.class).requireView().findViewById(R.id.recyclerView);
        await(() -> rows.isShown() && rows.getChildCount() > 0 ? itemShowing(rows, "Книжный «Полка»") : null, "binding listed");
    }

    private static void deliver(android.content.Intent intent) throws Exception {
        java.lang.reflect.Method onNewIntent = ru.taltavia.faktura.multibank.ui.activity.MainActivity.class.getDeclaredMethod("onNewIntent", android.content.Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(AppStartTest.activity, intent);
    }

    /** The push's tap: MainActivity gets its deep link. */
    private static FpsMe2MeFragment openPush(String link) throws Exception {
        deliver(new android.content.Intent("deep_link").putExtra("deep_link", link));
        return shown(FpsMe2MeFragment.class);
    }

    /**
     * H7 the SBP account bindings for merchants from the SBP settings: the list, one moved to the
     * savings account (saving the same account is not offered), another one switched off.
     */
    @Test
    public void sbpSubscriptionsChangeAndDelete() throws Exception {
        SettingsProfileFragment settings = settings(logIn());
        sbpSetting(settings, "Привязки счёта");
        SubscriptionsListFragment list = shown(SubscriptionsListFragment.class);
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        await(() -> rows.isShown() && rows.getChildCount() > 0 && itemShowing(rows, "Кофейня «Зерно»") != null && itemShowing(rows, "Онлайн-кинотеатр") != null ? rows : null, "two bindings");
        clickRow(rows, "Кофейня «Зерно»");
        SbpSubscriptionDetailFragment detail = shown(SbpSubscriptionDetailFragment.class);
        AccountsControl account = detail.requireView().findViewById(R.id.accountControl);
        await(() -> text(account, "Зарплатная карта") ? account : null, "bound account");
        assertFalse(detail.requireView().findViewById(R.id.saveButton).isEnabled());
        choose(account, "Накопительный счёт");
        detail.requireView().findViewById(R.id.saveButton).performClick();
        SubscriptionsOkFragment ok = shown(SubscriptionsOkFragment.class);
        await(() -> text(ok.requireView(), "Счёт привязки изменён") ? ok : null, "binding changed");
        ok.requireView().findViewById(R.id.actionButton).performClick();

        SubscriptionsListFragment again = shown(SubscriptionsListFragment.class);
        RecyclerView rows2 = again.requireView().findViewById(R.id.recyclerView);
        clickRow(rows2, "Онлайн-кинотеатр");
        shown(SbpSubscriptionDetailFragment.class).requireView().findViewById(R.id.disableBinding).performClick();
        SubscriptionsOkFragment off = shown(SubscriptionsOkFragment.class);
        await(() -> text(off.requireView(), "Привязка счёта отключена") ? off : null, "binding off");
        off.requireView().findViewById(R.id.actionButton).performClick();
        RecyclerView rows3 = shown(SubscriptionsListFragment.class).requireView().findViewById(R.id.recyclerView);
        await(() -> itemShowing(rows3, "Кофейня «Зерно»") != null && itemShowing(rows3, "Онлайн-кинотеатр") == null ? rows3 : null, "one binding left");
    }

    private static SettingsProfileFragment settings(MainPageFragment page) throws Exception {
        page.requireView().findViewById(R.id.profileOrBackButton).performClick();
        ProfileFragment profile = shown(ProfileFragment.class);
        clickRow(profile.requireView().findViewById(R.id.recyclerProfile), "Настройки");
        return shown(SettingsProfileFragment.class);
    }

    /** Opens the SBP settings menu from the settings and taps its item. */
    private static void sbpSetting(SettingsProfileFragment settings, String item) throws Exception {
        clickRow(settings.requireView().findViewById(R.id.recycler_settings_profile_aditional), "СБП");
        SbpSettingsBottomSheetDialog menu = await(() -> {
            SbpSettingsBottomSheetDialog d = screen(SbpSettingsBottomSheetDialog.class);
            return d != null && d.getView() != null && text(d.requireView(), item) ? d : null;
        }, "SBP settings menu");
        assertTrue(tap(menu.requireView().findViewById(R.id.items_container), item));
    }

    /** Whether the list shows n tiles in a row, each whole within the screen and mostly clear of the one before it. */
    private static boolean sideBySide(RecyclerView list, int n) {
        java.util.List<View> tiles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) tiles.add(list.getChildAt(i));
        tiles.sort(java.util.Comparator.comparingInt(View::getLeft));
        android.graphics.Rect shown = new android.graphics.Rect();
        for (int i = 0; i < tiles.size(); i++) {
            View tile = tiles.get(i);
            if (tile.getWidth() == 0 || !tile.getGlobalVisibleRect(shown) || shown.width() != tile.getWidth() || shown.height() != tile.getHeight()) return false;
            if (i > 0 && tile.getLeft() < tiles.get(i - 1).getLeft() + tiles.get(i - 1).getWidth() / 2) return false;
        }
        return tiles.size() == n;
    }

    private static <T extends androidx.fragment.app.Fragment> void back(Class<T> to) throws Exception {
        AppStartTest.activity.onBackPressed();
        await(() -> {
            T f = screen(to);
            return f != null && f.isResumed() && !f.isHidden() ? f : null;
        }, "back to " + to.getSimpleName());
    }

    /** Types the SMS code into the confirmation dialog. */
    private static void code(String digits) throws Exception {
        ConfirmDialog confirm = await(() -> {
            ConfirmDialog d = screen(ConfirmDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
        }, "code asked");
        Dialog dialog = confirm.getDialog();
        ((android.widget.TextView) dialog.findViewById(R.id.code)).setText(digits);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** Opens the account chooser of the control as a tap does and taps the product with the name. */
    private static void choose(AccountsControl control, String name) throws Exception {
        // tapped again until the control has its accounts and opens its chooser
        ControlBottomSheetDialog chooser = await(() -> {
            if (screen(ControlBottomSheetDialog.class) == null) control.findViewById(R.id.container).performClick();
            ControlBottomSheetDialog d = screen(ControlBottomSheetDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "account chooser");
        RecyclerView list = chooser.requireView().findViewById(R.id.recyclerContainer);
        View row = itemShowing(list, name);
        View swipeable = row.findViewById(R.id.swipeable_content);
        (swipeable != null ? swipeable : row).performClick();
        await(() -> screen(ControlBottomSheetDialog.class) == null && text(control, name) ? control : null, "chosen " + name);
    }

    /** Logs in (LoginTest.logIn) and answers the main page's location request "not now". */
    private static MainPageFragment logIn() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        OnBoardingDialog location = screen(OnBoardingDialog.class);
        if (location != null && location.getDialog() != null) tap(location.getDialog().getWindow().getDecorView(), "Не сейчас");
        return page;
    }

    /** Taps the main page's tile of the category. */
    private static void tile(MainPageFragment page, CategoryType type) {
        GridView grid = page.requireView().findViewById(R.id.transfers_and_payments_grid);
        int i = 0;
        while (grid.getAdapter().getItem(i) != type) i++;
        grid.performItemClick(null, i, 0);
    }

    /** The n-th control of the type on the screen, or null. */
    private static <T extends View> T control(View root, Class<T> type, int[] n) {
        if (type.isInstance(root) && n[0]-- == 0) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = control(((ViewGroup) root).getChildAt(i), type, n);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T control(View root, Class<T> type, int n) {
        return control(root, type, new int[]{n});
    }

    /** The text field of the form with the label. */
    private static TextboxControl textbox(androidx.fragment.app.Fragment screen, String label) {
        for (int i = 0; ; i++) {
            TextboxControl c = control(screen.requireView(), TextboxControl.class, i);
            if (c == null || c.getLabel() != null && c.getLabel().contains(label)) return c;
        }
    }

    /** Presses the button of the app's message with the text (its only button reports a cancel). */
    private static void answer(String part) throws Exception {
        ((androidx.appcompat.app.AlertDialog) dialogShowing(part)).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(100);
    }

    private static Dialog dialogShowing(String part) throws Exception {
        return await(() -> {
            SimpleDialogFragment d = screen(SimpleDialogFragment.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing()
                    && text(d.getDialog().getWindow().getDecorView(), part) ? d.getDialog() : null;
        }, "dialog " + part);
    }
}
