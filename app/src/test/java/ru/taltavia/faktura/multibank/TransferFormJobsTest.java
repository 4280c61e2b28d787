package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;

/**
 * Area G's transfers by requisites as ivanov runs them from the app's start against the bank
 * stand-in: by account number in this bank and to another bank (G6). They debit the savings account only.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TransferFormJobsTest extends StartedAppTest {

    /**
     * G6: "Other" → "our bank" → by account number: petrov's account (an empty one refused by
     * the form first), his name and 1 000 from the savings account; then "other bank" → by
     * account number with the bank found by its BIC; and "Myself" → "other bank" to the user's own
     * account there.
     */
    @Test
    public void g6ByAccountNumber() throws Exception {
        MainPageFragment page = PaymentJobsTest.logIn();
        TransferOtherFragment form = byAccountNumber(page, CategoryType.OTHER, R.string.own_bank);
        View v = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(v, "from"), "Накопительный счёт");
        CardJobsTest.textbox(v, CardJobsTest.string(R.string.payment_sum)).setText("1000");
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "payeeAccountNumber"), "Поле не заполнено") ? true : null, "account asked");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeAccountNumber")).setText("40817810000000000101");
        pick(PaymentJobsTest.control(v, "payeeBankId"), "Банк");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Петров Пётр Петрович");
        idle(300);
        v.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод клиенту банка");

        AppStartTest.activity.onBackPressed();
        form = byAccountNumber(shown(MainPageFragment.class), CategoryType.OTHER, R.string.other_bank);
        View o = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(o, "from"), "Накопительный счёт");
        ((TextboxControl) PaymentJobsTest.control(o, "payeeAccountNumber")).setText("40817810500000000777");
        bank(o, "044525225", "Сбербанк");
        ((TextboxControl) PaymentJobsTest.control(o, "payeeName")).setText("Сидоров Олег");
        CardJobsTest.textbox(o, CardJobsTest.string(R.string.payment_sum)).setText("1970");
        idle(300);
        o.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод в другой банк");

        AppStartTest.activity.onBackPressed();
        form = byAccountNumber(shown(MainPageFragment.class), CategoryType.MYSELF, R.string.other_bank);
        View m = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(m, "from"), "Накопительный счёт");
        ((TextboxControl) PaymentJobsTest.control(m, "payeeAccountNumber")).setText("40817810200000000888");
        bank(m, "044525974", "Т-Банк");
        ((TextboxControl) PaymentJobsTest.control(m, "amount")).setText("1500");
        idle(300);
        m.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод в другой банк");
        assertTrue(AppStartTest.bankLog.stream().filter(l -> l.contains(": transferToOtherAccount -> 0")).count() == 3);
    }

    /**
     * G7: the hub's "Организация" tile, the firm's requisites with its bank found by the BIC (a
     * short KPP refused by the form first), VAT and 3 000 from the savings account; G8: the
     * "Услуги ЖКХ" tile, refused without a payment's identifier, then paid by the unified personal account.
     */
    @Test
    public void g7g8ByRequisites() throws Exception {
        PaymentJobsTest.logIn();
        TransferOtherFragment form = hubForm(PaymentJobsTest.openHub(), "Организация");
        View v = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(v, "from"), "Накопительный счёт");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeAccountNumber")).setText("40702810000000001234");
        bank(v, "044525225", "Сбербанк");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeInn")).setText("7700000000");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("ООО «Ромашка»");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeKpp")).setText("7701");
        pick(PaymentJobsTest.control(v, "nds"), "Без НДС");
        ((TextboxControl) PaymentJobsTest.control(v, "purpose")).setText("Оплата по счёту 15");
        ((TextboxControl) PaymentJobsTest.control(v, "amount")).setText("3000");
        idle(300);
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "payeeKpp"), "9 символов") ? true : null, "short KPP refused");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeKpp")).setText("770001001");
        v.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Платёж организации");

        AppStartTest.activity.onBackPressed();
        AppStartTest.activity.findViewById(R.id.navigation_pay_page).performClick();
        form = hubForm(await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment.class);
            return f != null && PaymentJobsTest.top() == f ? f : null;
        }, "payments hub again"), "Услуги ЖКХ");
        View u = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(u, "from"), "Накопительный счёт");
        ((TextboxControl) PaymentJobsTest.control(u, "payeeAccountNumber")).setText("40702810000000001234");
        bank(u, "044525225", "Сбербанк");
        ((TextboxControl) PaymentJobsTest.control(u, "payeeInn")).setText("7700000000");
        ((TextboxControl) PaymentJobsTest.control(u, "payeeName")).setText("ООО «Ромашка»");
        ((TextboxControl) PaymentJobsTest.control(u, "payeeKpp")).setText("770001001");
        pick(PaymentJobsTest.control(u, "nds"), "Без НДС");
        ((TextboxControl) PaymentJobsTest.control(u, "purpose")).setText("Квартплата за ноябрь");
        ((TextboxControl) PaymentJobsTest.control(u, "amount")).setText("4000");
        idle(300);
        u.findViewById(R.id.btn).performClick();
        PaymentJobsTest.dismissMessage("Оплата ЖКУ");
        ((TextboxControl) PaymentJobsTest.control(u, "unifiedAccountNumber")).setText("45АА123456");
        u.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Оплата ЖКУ");
    }

    /**
     * G9: the hub's "Бюджетный платёж" tile, the tax's requisites (an INN beginning with two
     * zeros refused by the form first) with the KBK and OKTMO found by their codes, 5 000 of
     * income tax from the savings account.
     */
    @Test
    public void g9Budget() throws Exception {
        PaymentJobsTest.logIn();
        androidx.recyclerview.widget.RecyclerView tiles = PaymentJobsTest.openHub().requireView().findViewById(R.id.payments_recycler);
        itemShowing(tiles, "Бюджетный платёж").performClick();
        ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment form = await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment.class);
            return f != null && f.getView() != null && PaymentJobsTest.control(f.requireView(), "amount") != null ? f : null;
        }, "budget payment");
        View v = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(v, "from"), "Накопительный счёт");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeAccountNumber")).setText("03100643000000018500");
        bank(v, "044525225", "Сбербанк");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeInn")).setText("0027406020");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Казначейство России (ФНС России)");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeKpp")).setText("770801001");
        search(v, "payeeKbk104", "182101", "НДФЛ");
        search(v, "payeeOktmo105", "4500", "Москва");
        ((TextboxControl) PaymentJobsTest.control(v, "purpose")).setText("Налог на доходы");
        ((TextboxControl) PaymentJobsTest.control(v, "amount")).setText("5000");
        idle(300);
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "payeeInn"), "двух нулей") ? true : null, "INN refused");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeInn")).setText("7727406020");
        v.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Бюджетный платёж");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": payBudget -> 0")));
    }

    /**
     * G12: the hub's "Золотая Корона" tile, the recipient (a name without a surname refused by
     * the form first), his phone, Uzbekistan and Tashkent found, 4 300 from the savings account
     * with the fee the bank quotes (its least, 50) and then takes.
     */
    @Test
    public void g12MoneyTransfer() throws Exception {
        PaymentJobsTest.logIn();
        ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment form = hubForm(PaymentJobsTest.openHub(), "Золотая Корона", ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment.class);
        View v = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(v, "from"), "Накопительный счёт");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Рустам");
        ((TextboxControl) PaymentJobsTest.control(v, "payeePhoneNumber")).setText("+998901234567");
        search(v, "countryCode", "Узб", "Узбекистан");
        search(v, "cityCode", "Таш", "Ташкент");
        ((TextboxControl) PaymentJobsTest.control(v, "amount")).setText("4300");
        idle(1500);
        await(() -> text(PaymentJobsTest.control(v, "commissionAmount"), "50.00") ? true : null, "fee quoted");
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "payeeName"), "Проверьте значение") ? true : null, "name refused");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Рустам Ахмедов2");
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "payeeName"), "Допустимы русские и латинские буквы, пробел, апостроф и дефис") ? true : null, "a digit refused");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Рустам Ахмедов");
        v.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Золотая Корона");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": transferDp -> 0")));
        // the fee taken is the one quoted
        assertTrue(text(screen(ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment.class).requireView(), "Комиссия 50"));
    }

    /**
     * G11: the hub's "Валютный перевод" tile, a SWIFT transfer of 200 dollars from the currency
     * account to a German bank found by its SWIFT (a name in Cyrillic refused by the form first);
     * the result, then the main page's account balance and history as the bank now has them.
     */
    @Test
    public void g11CurrencyTransfer() throws Exception {
        PaymentJobsTest.logIn();
        ru.taltavia.faktura.multibank.ui.fragment.CurrencyTransferFragment form = hubForm(PaymentJobsTest.openHub(), "Валютный перевод", ru.taltavia.faktura.multibank.ui.fragment.CurrencyTransferFragment.class);
        View v = form.requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(v, "from"), "Валютный счёт");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Ганс Мюллер");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeAccountNumber")).setText("DE89 3704 0044");
        search(v, "payeeCountryId", "Герм", "Германия");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeCity")).setText("Berlin");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeStreet")).setText("Unter den Linden 5");
        search(v, "payeeBankBicOrSwift", "DEUT", "DEUTDEFF");
        ((TextboxControl) PaymentJobsTest.control(v, "purpose0")).setText("Payment for services");
        ((TextboxControl) PaymentJobsTest.control(v, "amount")).setText("200");
        idle(300);
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "payeeName"), "латинские буквы") ? true : null, "Cyrillic name refused");
        await(() -> text(PaymentJobsTest.control(v, "payeeAccountNumber"), "Допустимы латинские буквы, цифры и символы / - .") ? true : null, "spaces in the account refused");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeAccountNumber")).setText("DE89370400440532013000");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Hans Muller");
        v.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Валютный перевод");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": currencyTransfer -> 0")));

        // "done", the main page's tab: the transfer in its history, 200 dollars and the bank's fee of 30
        screen(ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment.class).requireView()
                .findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        idle(300);
        AppStartTest.activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_main_page).performClick();
        await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() && p.getView() != null && p.requireView().findViewById(R.id.recent_operation_list).isShown()
                    && ((android.view.ViewGroup) p.requireView().findViewById(R.id.recent_operation_list)).getChildCount() > 0
                    && listShows(p.requireView().findViewById(R.id.recent_operation_list), "-230 $")
                    && listShows(p.requireView().findViewById(R.id.recent_operation_list), "Hans Muller") ? p : null;
        }, "the transfer in the main page's history");
    }

    /**
     * G12 changed: the history's Zolotaya Korona transfer still awaiting its payout, its detail's
     * "change the transfer", the recipient's new name (one without a surname refused by the form
     * first) and phone; the detail, opened again from the history, shows them as the bank keeps them; then the
     * transfer cancelled by the operation's revoke (refused without a reason), shown revoked with nothing more to change.
     */
    @Test
    public void g12ChangeMoneyTransfer() throws Exception {
        PaymentJobsTest.logIn();
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment detail = dpDetail("Рустам Ахмедов");
        View edit = await(() -> detail.requireView().findViewById(R.id.edit_btn).isShown() ? detail.requireView().findViewById(R.id.edit_btn) : null, "change offered");
        edit.performClick();
        ru.taltavia.faktura.multibank.ui.fragment.ChangeTransferDpFragment change = await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.ChangeTransferDpFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.ChangeTransferDpFragment.class);
            return f != null && f.getView() != null && PaymentJobsTest.control(f.requireView(), "payeeName") != null ? f : null;
        }, "change form");
        View v = change.requireView();
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Каримов");
        v.findViewById(R.id.btn).performClick();
        await(() -> text(PaymentJobsTest.control(v, "payeeName"), "Проверьте значение") ? true : null, "name refused");
        ((TextboxControl) PaymentJobsTest.control(v, "payeeName")).setText("Каримов Рустам");
        ((TextboxControl) PaymentJobsTest.control(v, "payeePhoneNumber")).setText("+998907654321");
        v.findViewById(R.id.btn).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": changeDpTransfer -> 0")) && windowsShow("Перевод изменён") ? true : null, "transfer changed");

        AppStartTest.activity.findViewById(R.id.navigation_main_page).performClick();
        idle(300);
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment again = dpDetail("Рустам Ахмедов");
        await(() -> text(again.requireView(), "Каримов Рустам") && text(again.requireView(), "998907654321") ? again : null, "changed recipient kept");

        // cancelled: the operation's revoke (a reason asked first); the detail again shows it cancelled, no more to change
        View revoke = await(() -> again.requireView().findViewById(R.id.revoke_btn).getVisibility() == View.VISIBLE
                ? again.requireView().findViewById(R.id.revoke_btn) : null, "revoke offered");
        revoke.requestRectangleOnScreen(new android.graphics.Rect(0, 0, revoke.getWidth(), revoke.getHeight()), true);
        idle(300);
        revoke.performClick();
        ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment reason = await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "не исполнен окончательно") ? f : null;
        }, "revoke form");
        reason.requireView().findViewById(R.id.revokeButton).performClick();
        await(() -> text(reason.requireView(), "Поле не заполнено") ? reason : null, "reason asked");
        ((EditText) reason.requireView().findViewById(R.id.reason)).setText("Получатель передумал");
        reason.requireView().findViewById(R.id.revokeButton).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": revoke -> 0")) ? true : null, "transfer cancelled");
        AppStartTest.activity.findViewById(R.id.navigation_main_page).performClick();
        idle(300);
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment cancelled = dpDetail("Рустам Ахмедов");
        await(() -> text(cancelled.requireView(), "Отзыв исполнен") && text(cancelled.requireView(), "Получатель передумал")
                && !cancelled.requireView().findViewById(R.id.edit_btn).isShown() ? cancelled : null, "transfer shown cancelled");
    }

    /**
     * G10: "Other" → "our bank" → by card number: petrov's card linked on the bank's card page (a wrong
     * number refused by the bank first), his surname (one with a sign refused by the form first), 1 000 from
     * the Mir card; then "other bank" → by card number, a Visa of another bank, 1 970 with the bank's fee (no CVV first: asked);
     * the salary card's balance on the main page, lower by both.
     */
    @Test
    public void g10CardToCard() throws Exception {
        MainPageFragment page = PaymentJobsTest.logIn();
        ru.taltavia.faktura.multibank.ui.fragment.C2cFragment form = byCardNumber(page, R.string.own_bank);
        View v = form.requireView();
        PaymentJobsTest.choose(v.findViewById(R.id.account_from), "1234");
        linkCard(v.findViewById(R.id.account_to), "2200000043214322", "2200000043214323", "4323");
        TextboxControl surname = await(() -> CardJobsTest.textbox(v, CardJobsTest.string(R.string.surname_recipient)), "surname asked");
        CardJobsTest.textbox(v, CardJobsTest.string(R.string.payment_sum)).setText("1000");
        surname.setText("Петров!");
        idle(300);
        v.findViewById(R.id.btn).performClick();
        await(() -> text(surname, CardJobsTest.string(R.string.enabled_chars_dp_name)) ? true : null, "surname refused");
        surname.setText("Петров");
        v.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод с карты на карту");

        AppStartTest.activity.onBackPressed();
        form = byCardNumber(shown(MainPageFragment.class), R.string.other_bank);
        View o = form.requireView();
        PaymentJobsTest.choose(o.findViewById(R.id.account_from), "1234");
        linkCard(o.findViewById(R.id.account_to), null, "4111111111111111", "1111");
        CardJobsTest.textbox(o, CardJobsTest.string(R.string.payment_sum)).setText("1970");
        idle(300);
        o.findViewById(R.id.btn).performClick();
        TextboxControl cvv = o.findViewById(R.id.account_from).findViewById(R.id.cvv);
        await(() -> text(cvv, "Поле не заполнено") ? true : null, "CVV asked");
        cvv.setText("123");
        o.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод с карты на карту");
        assertTrue(AppStartTest.bankLog.stream().filter(l -> l.contains(": b2pCardToCardTransfer -> 0")).count() == 2);

        // the salary account of both cards: 125 000,50 less 1 000, 1 970 and the other bank's fee of 30 (the later log-ins look for "000,50")
        screen(ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment.class).requireView()
                .findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        idle(300);
        AppStartTest.activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_main_page).performClick();
        await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() && p.getView() != null && listShows(p.requireView().findViewById(R.id.finances_list), "122")
                    && listShows(p.requireView().findViewById(R.id.finances_list), "000,50") ? p : null;
        }, "the card's balance after the transfers");
    }

    /**
     * G10 in the B2P web frame: the partner bank (ivanov's second), whose settings leave card transfers to
     * the partner's page, from the hub's "С карты на карту" tile and the "top up from another bank's card"
     * tile: each page's offer opened outside the app, its form sent to the URL that closes the frame, the hub again.
     */
    @Test
    public void g10B2pWebFrame() throws Exception {
        LoginTest.signIn(LoginTest.openLogin(), "Qwerty123");
        android.app.Dialog code = await(() -> screen(ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog.class), "code asked").getDialog();
        ((android.widget.TextView) code.findViewById(R.id.code)).setText("123456");
        ((androidx.appcompat.app.AlertDialog) code).getButton(android.app.Dialog.BUTTON_POSITIVE).performClick();
        ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment pin = await(() -> screen(ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment.class), "PIN set-up");
        LoginTest.typePin(pin, "1234");
        LoginTest.typePin(pin, "1234");
        ((android.widget.ListView) await(() -> screen(ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog.class), "bank choice")
                .requireDialog().findViewById(R.id.list_of_banks)).performItemClick(null, 1, 0);
        await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.getView() != null && ru.taltavia.faktura.multibank.datamanager.BanksHelper.getSelectedBankId() == 2 ? p : null;
        }, "the partner bank's main page");
        idle(300);
        ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog onboarding = screen(ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog.class);
        if (onboarding != null && onboarding.getDialog() != null) onboarding.getDialog().findViewById(R.id.onBoardingDialogButton).performClick();
        ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment hub = PaymentJobsTest.openHub();
        b2pFrame(hub, CardJobsTest.string(R.string.c2c_b2p), ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment.class, "https://localhost:8443/b2p/");
        b2pFrame(hub, CardJobsTest.string(R.string.b2p_recharge_card), ru.taltavia.faktura.multibank.ui.fragment.SpecialC2cB2pWebViewFragment.class, "https://localhost:8443/b2p/special/");
    }

    /** The hub's tile opens the frame with the partner's page: its offer, then its form sent, back on the hub. */
    static void b2pFrame(ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment hub, String tile,
                         Class<? extends ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment> type, String page) throws Exception {
        hubTile(hub, tile);
        android.webkit.WebView web = (android.webkit.WebView) await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.C2cB2pWebViewFragment f = screen(type);
            return f != null && f.getClass() == type && f.getView() != null ? f : null;
        }, tile).requireView();
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl(), page.equals(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()));
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        client.onPageFinished(web, page);
        assertTrue(client.shouldOverrideUrlLoading(web, "https://localhost:8443/b2p/oferta.pdf"));
        android.content.Intent offer = org.robolectric.Shadows.shadowOf(AppStartTest.activity).getNextStartedActivity();
        assertTrue(String.valueOf(offer), offer != null && String.valueOf(offer.getData()).endsWith("oferta.pdf"));
        assertTrue(client.shouldOverrideUrlLoading(web, page + "webViewClose?pan=4111111111111111&payeePan=2200000012341234&amount=500"));
        await(() -> screen(type) == null && PaymentJobsTest.top() == hub ? true : null, "the frame closed, " + tile);
    }

    /** The main page's "Other" tile, the bank's side, then "by card number". */
    static ru.taltavia.faktura.multibank.ui.fragment.C2cFragment byCardNumber(MainPageFragment page, int side) throws Exception {
        TransferModeBottomSheetDialog mode = transferSheet(page, CategoryType.OTHER, side);
        View way = await(() -> ((ViewGroup) mode.requireView().findViewById(R.id.container_step_two_bottomSheet)).findViewWithTag(R.string.by_card_number), "transfer ways");
        way.performClick();
        return await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.C2cFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.C2cFragment.class);
            return f != null && f.getView() != null && CardJobsTest.textbox(f.requireView(), CardJobsTest.string(R.string.payment_sum)) != null ? f : null;
        }, "transfer by card number");
    }

    /** The payee's card typed on the bank's card page the control opens (a wrong number first, refused by the bank). */
    static void linkCard(AccountsControl to, String wrong, String pan, String tail) throws Exception {
        to.findViewById(R.id.container).performClick();
        // with a card linked before, the chooser lists it above its "add another card" row
        await(() -> screen(ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment.class) != null
                || screen(ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog.class) != null ? true : null, "card page or chooser");
        ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog chooser = screen(ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog.class);
        if (chooser != null) clickRow(chooser.requireView().findViewById(R.id.recyclerContainer), CardJobsTest.string(R.string.add_other_card));
        ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment page = shown(ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment.class);
        android.webkit.WebView web = page.requireView().findViewById(R.id.content);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://localhost:8443/web/mpi?merchant=faktura&rnd="));
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        String back = android.net.Uri.parse(url).getQueryParameter("backurl");
        if (wrong != null) {
            assertTrue(client.shouldOverrideUrlLoading(web, back + "/?pan=" + wrong));
            PaymentJobsTest.dismissMessage("Неверный номер карты");
        }
        assertTrue(client.shouldOverrideUrlLoading(web, back + "/?pan=" + pan));
        await(() -> screen(ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment.class) == null
                && to.getPayProduct() != null && text(to, tail) ? true : null, "card " + tail + " linked");
    }

    /** The history's row with the text, scrolled to and tapped; its detail once the transfer's state is there. */
    static ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment dpDetail(String row) throws Exception {
        androidx.recyclerview.widget.RecyclerView feed = HistoryJobsTest.feed(ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment.class, row);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) if (item(feed, i) != null && text(item(feed, i), row)) feed.scrollToPosition(i);
        idle(500);
        clickRow(feed, row);
        return await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment.class);
            return f != null && f.getView() != null && AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": getDpTransferState -> 0")) ? f : null;
        }, "transfer's detail");
    }

    /** Opens the field's search, types the code and taps the row with the name. */
    static void search(View form, String reqKey, String typed, String name) throws Exception {
        PaymentJobsTest.control(form, reqKey).findViewById(R.id.value).performClick();
        SearchItemFragment search = shown(SearchItemFragment.class);
        ((EditText) search.requireView().findViewById(R.id.fragmentFilterSearchText)).setText(typed);
        clickRow(recycler(search.requireView()), name);
        await(() -> screen(SearchItemFragment.class) == null ? true : null, "chosen " + name);
    }

    /** The hub's tile with the name (the sixth tile shows them all) and the form it opens. */
    static TransferOtherFragment hubForm(ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment hub, String name) throws Exception {
        return hubForm(hub, name, TransferOtherFragment.class);
    }

    static <T extends androidx.fragment.app.Fragment> T hubForm(ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment hub, String name, Class<T> type) throws Exception {
        hubTile(hub, name);
        return await(() -> {
            T f = screen(type);
            return f != null && f.getView() != null && PaymentJobsTest.control(f.requireView(), "amount") != null ? f : null;
        }, name);
    }

    /** Taps the hub's tile with the name (the sixth tile shows them all). */
    static void hubTile(ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment hub, String name) throws Exception {
        androidx.recyclerview.widget.RecyclerView tiles = hub.requireView().findViewById(R.id.transfers_and_payments_grid);
        if (tiles.getAdapter().getItemCount() == 6) item(tiles, 5).performClick();
        idle(200);
        itemShowing(tiles, name).performClick();
    }

    /** Opens the bank field's search, types the BIC and taps the bank found. */
    static void bank(View form, String bic, String name) throws Exception {
        PaymentJobsTest.control(form, "payeeBankId").findViewById(R.id.value).performClick();
        SearchItemFragment search = shown(SearchItemFragment.class);
        ((EditText) search.requireView().findViewById(R.id.fragmentFilterSearchText)).setText(bic);
        clickRow(recycler(search.requireView()), name);
        await(() -> screen(SearchItemFragment.class) == null ? true : null, "bank chosen");
    }

    /** Picks the item with the name in the combobox's list, as a tap on it does. */
    static void pick(View combobox, String name) throws Exception {
        android.widget.Spinner list = combobox.findViewById(R.id.value);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter.IItem) list.getAdapter().getItem(i)).getName())) list.setSelection(i);
        idle(200);
    }

    /** The main page's tile ("Other" or "Myself") and the bank's side in the transfer sheet it opens. */
    static TransferModeBottomSheetDialog transferSheet(MainPageFragment page, CategoryType tile, int side) throws Exception {
        GridView grid = page.requireView().findViewById(R.id.transfers_and_payments_grid);
        int other = 0;
        while (grid.getAdapter().getItem(other) != tile) other++;
        grid.performItemClick(null, other, 0);
        TransferModeBottomSheetDialog mode = await(() -> {
            TransferModeBottomSheetDialog d = screen(TransferModeBottomSheetDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "transfer mode sheet");
        ((ViewGroup) mode.requireView().findViewById(R.id.container_step_one_bottomSheet)).findViewWithTag(side).performClick();
        return mode;
    }

    /** The main page's tile ("Other" or "Myself"), the bank's side in the sheet, then "by account number". */
    static TransferOtherFragment byAccountNumber(MainPageFragment page, CategoryType tile, int side) throws Exception {
        TransferModeBottomSheetDialog mode = transferSheet(page, tile, side);
        View way = await(() -> ((ViewGroup) mode.requireView().findViewById(R.id.container_step_two_bottomSheet)).findViewWithTag(R.string.by_account_number), "transfer ways");
        way.performClick();
        return await(() -> {
            TransferOtherFragment f = screen(TransferOtherFragment.class);
            return f != null && f.getView() != null && PaymentJobsTest.control(f.requireView(), "amount") != null ? f : null;
        }, "transfer by account number");
    }
}
