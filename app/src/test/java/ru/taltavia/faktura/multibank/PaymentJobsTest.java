package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.ConfirmExchangeTransferFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferByPhoneFragment;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.ChoosePhoneTransferDialog;
import ru.taltavia.faktura.multibank.ui.fragment.phone_transfer.PhoneTransferFragment;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.dialog.transfermode_bottomsheet.TransferModeBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewFragment;

/**
 * Area G's payments and transfers as ivanov runs them from the app's start against the bank
 * stand-in: the payments hub (G1), exchange (G3), transfers by phone (G4, G5), and G2 as a new user
 * tries it (a sum over the balance, the result's operation name).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentJobsTest extends StartedAppTest {

    /** G2 tried as a new user: a sum over the balance refused on screen, then the result names the operation. */
    @Test
    public void ownTransferOverBalanceRefusedThenNamed() throws Exception {
        MainPageFragment page = logIn();
        GridView grid = page.requireView().findViewById(R.id.transfers_and_payments_grid);
        int myself = 0;
        while (grid.getAdapter().getItem(myself) != CategoryType.MYSELF) myself++;
        grid.performItemClick(null, myself, 0);
        TransferModeBottomSheetDialog mode = await(() -> {
            TransferModeBottomSheetDialog d = screen(TransferModeBottomSheetDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "transfer mode sheet");
        ((ViewGroup) mode.requireView().findViewById(R.id.container_step_one_bottomSheet)).findViewWithTag(R.string.own_bank).performClick();
        TransferInnerFragment transfer = transferForm("own transfer form");
        View form = transfer.requireView();
        choose(form.findViewById(R.id.account_from), "Накопительный счёт");
        choose(form.findViewById(R.id.account_to), "Кредитная карта");
        ((TextboxControl) transfer.getSumView()).setText("900000");
        idle(700);
        form.findViewById(R.id.btn).performClick();
        dismissMessage("Недостаточно средств");
        ((TextboxControl) transfer.getSumView()).setText("100");
        idle(700);
        form.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedPaymentFragment f = screen(ConfirmedPaymentFragment.class);
            return f != null && f.getView() != null && text(f.requireView().findViewById(R.id.confirmedPaymentFragmentCompletedOperationDetail),
                    "Перевод между своими счетами") ? f : null;
        }, "result names the operation");
    }

    /**
     * G1: the payments tab (its QR onboarding closed as the user does) shows the transfer and
     * payment tiles, each opening its screen, and the user's templates; G3 from the exchange
     * tile: dollars sold into the savings account at the online rate, confirmed on its screen.
     */
    @Test
    public void hubTilesOpenTheirScreensThenExchange() throws Exception {
        logIn();
        PaymentsWithTemplatesFragment hub = openHub();
        assertTrue(text(bound(hub.requireView().findViewById(R.id.templates_recycler)), "На накопительный"));
        java.util.Map<String, String> opened = new java.util.LinkedHashMap<>();
        for (int list : new int[]{R.id.transfers_and_payments_grid, R.id.payments_recycler}) {
            RecyclerView tiles = hub.requireView().findViewById(list);
            if (tiles.getAdapter().getItemCount() == 6) item(tiles, 5).performClick(); // the sixth tile shows them all
            idle(300);
            for (int i = 0; i < tiles.getChildCount(); i++) { // each name whole, none cut short by "…"
                android.text.Layout name = ((android.widget.TextView) tiles.getChildAt(i).findViewById(R.id.name)).getLayout();
                assertTrue(dump(tiles.getChildAt(i)), name.getEllipsisCount(name.getLineCount() - 1) == 0);
            }
            for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
                View tile = item(tiles, i);
                String name = dump(tile);
                tile.performClick();
                Object top = await(() -> {
                    Object f = top();
                    return f != hub ? f : null;
                }, "tile " + name);
                opened.put(name, top.getClass().getSimpleName());
                if (top instanceof androidx.fragment.app.DialogFragment) ((androidx.fragment.app.DialogFragment) top).dismiss();
                else AppStartTest.activity.onBackPressed();
                await(() -> top() == hub && hub.isResumed() ? hub : null, "hub again");
            }
        }
        assertTrue(opened.toString(), opened.size() >= 6);

        // G3: roubles into dollars over the savings account's balance: the rate as the bank quotes it
        // (92,50 ₽ for a dollar) on the confirmation, the bank's refusal in the app's dialog
        RecyclerView services = hub.requireView().findViewById(R.id.service_recycler);
        int exchange = 0;
        while (!dump(item(services, exchange)).contains("бмен")) exchange++;
        item(services, exchange).performClick();
        TransferInnerFragment form = transferForm("exchange form");
        choose(form.requireView().findViewById(R.id.account_from), "Накопительный счёт");
        choose(form.requireView().findViewById(R.id.account_to), "Валютный счёт");
        ((TextboxControl) form.getSumView()).setText("9000000");
        idle(700);
        form.requireView().findViewById(R.id.btn).performClick();
        ConfirmExchangeTransferFragment over = shown(ConfirmExchangeTransferFragment.class, "92,50", "the rate of a dollar");
        over.requireView().findViewById(R.id.btn).performClick();
        dismissMessage("Недостаточно средств");
        AppStartTest.activity.onBackPressed();
        await(() -> top() == form ? form : null, "the exchange form again");

        // 100 dollars into the savings account at the online rate, confirmed on its own screen
        choose(form.requireView().findViewById(R.id.account_from), "Валютный счёт");
        choose(form.requireView().findViewById(R.id.account_to), "Накопительный счёт");
        ((TextboxControl) form.getSumView()).setText("100");
        idle(700);
        form.requireView().findViewById(R.id.btn).performClick();
        shown(ConfirmExchangeTransferFragment.class).requireView().findViewById(R.id.btn).performClick();
        result("Обмен валюты");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": getOnlineRate -> 0")));
    }

    /**
     * G1: the hub's template group opens its view with its template; an SBP transfer from the hub's
     * SBP tile puts the number among the hub's recent contacts, and that contact opens the SBP form
     * filled in for it (paid without a sum: the form's message).
     */
    @Test
    public void hubTemplateGroupAndRecentSbpContact() throws Exception {
        logIn();
        PaymentsWithTemplatesFragment hub = openHub();
        clickRow(hub.requireView().findViewById(R.id.templates_recycler), "Загородный дом");
        TemplateGroupViewFragment group = shown(TemplateGroupViewFragment.class);
        await(() -> text(group.requireView(), "Загородный дом")
                && listShows(group.requireView().findViewById(R.id.templateGroupViewRecycler), "Интернет на даче") ? group : null, "the group's template");
        AppStartTest.activity.onBackPressed();
        await(() -> top() == hub && hub.isResumed() ? hub : null, "hub again");

        clickRow(hub.requireView().findViewById(R.id.fps_recycler), "СБП");
        PhoneTransferFragment entry = shown(PhoneTransferFragment.class);
        ((TextboxControl) entry.requireView().findViewById(R.id.phoneTransferPhoneControl)).setText("9161234567");
        entry.requireView().findViewById(R.id.phoneTransferButton).performClick();
        FpsFragment fps = shown(FpsFragment.class, "(по умолчанию)", "SBP form");
        ((TextboxControl) control(fps.requireView(), "amount")).setText("2000");
        idle(300);
        fps.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(fps.requireView(), "Мария Ивановна К.") ? fps : null, "name and fee");
        fps.requireView().findViewById(R.id.btn).performClick();
        shown(ConfirmedPaymentFragment.class, "Перевод выполнен", "transfer result");

        AppStartTest.activity.findViewById(R.id.navigation_pay_page).performClick();
        PaymentsWithTemplatesFragment again = await(() -> {
            PaymentsWithTemplatesFragment f = screen(PaymentsWithTemplatesFragment.class);
            return f != null && top() == f && listShows(f.requireView().findViewById(R.id.fps_recycler), "916")
                    && listShows(f.requireView().findViewById(R.id.templates_recycler), "Загородный дом") ? f : null;
        }, "recent contact");
        clickRow(again.requireView().findViewById(R.id.fps_recycler), "916");
        FpsFragment filled = await(() -> {
            FpsFragment f = screen(FpsFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "916") && text(f.requireView(), "(по умолчанию)") ? f : null;
        }, "SBP form for the contact");
        filled.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(filled.requireView(), "Поле не заполнено") ? filled : null, "no sum refused");
    }

    /**
     * G4: the main page's "by phone" tile, petrov's number, "in this bank" picked in the choice
     * dialog; G5 the in-bank transfer form with his name, a sum over the balance refused, then
     * 20 000 confirmed by the SMS code; the result; then the same number by SBP from the dialog.
     */
    @Test
    public void byPhoneInBank() throws Exception {
        MainPageFragment page = logIn();
        GridView grid = page.requireView().findViewById(R.id.transfers_and_payments_grid);
        int byPhone = 0;
        while (grid.getAdapter().getItem(byPhone) != CategoryType.TRANSFER_BY_PHONE) byPhone++;
        grid.performItemClick(null, byPhone, 0);
        PhoneTransferFragment entry = shown(PhoneTransferFragment.class);
        ((TextboxControl) entry.requireView().findViewById(R.id.phoneTransferPhoneControl)).setText("9000000002");
        entry.requireView().findViewById(R.id.phoneTransferButton).performClick();
        ChoosePhoneTransferDialog choice = await(() -> {
            ChoosePhoneTransferDialog d = screen(ChoosePhoneTransferDialog.class);
            return d != null && d.getView() != null && d.requireView().findViewById(R.id.inside_bank_transfer).isShown() ? d : null;
        }, "in this bank or SBP");
        choice.requireView().findViewById(R.id.inside_bank_transfer).performClick();
        TransferByPhoneFragment form = shown(TransferByPhoneFragment.class, "Пётр П.", "in-bank transfer by phone");
        choose((AccountsControl) control(form.requireView(), "from"), "Накопительный счёт");
        // the account box's "Доступно …", its kopecks too, readable on the box
        android.widget.TextView sum = control(form.requireView(), "from").findViewById(R.id.sum);
        int box = ((android.graphics.drawable.GradientDrawable) control(form.requireView(), "from").findViewById(R.id.swipeable_content).getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(sum.getText().toString(), androidx.core.graphics.ColorUtils.calculateContrast(sum.getCurrentTextColor(), box) >= 4.5);
        for (android.text.style.ForegroundColorSpan part : ((android.text.Spanned) sum.getText()).getSpans(0, sum.length(), android.text.style.ForegroundColorSpan.class))
            assertTrue(Integer.toHexString(part.getForegroundColor()), androidx.core.graphics.ColorUtils.calculateContrast(part.getForegroundColor(), box) >= 4.5);
        ((TextboxControl) control(form.requireView(), "amount")).setText("900000");
        form.requireView().findViewById(R.id.btn).performClick();
        dismissMessage("Недостаточно средств");
        ((TextboxControl) control(form.requireView(), "amount")).setText("20000");
        form.requireView().findViewById(R.id.btn).performClick();
        confirmCode();
        result("Перевод по номеру телефона");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": transferByPhoneNumber -> 0")));

        // the same number by SBP: the choice's other row opens the SBP transfer with it
        AppStartTest.activity.onBackPressed();
        grid = shown(MainPageFragment.class).requireView().findViewById(R.id.transfers_and_payments_grid);
        grid.performItemClick(null, byPhone, 0);
        entry = shown(PhoneTransferFragment.class);
        ((TextboxControl) entry.requireView().findViewById(R.id.phoneTransferPhoneControl)).setText("9000000002");
        entry.requireView().findViewById(R.id.phoneTransferButton).performClick();
        await(() -> {
            ChoosePhoneTransferDialog d = screen(ChoosePhoneTransferDialog.class);
            return d != null && d.getView() != null && d.requireView().findViewById(R.id.outside_bank_transfer).isShown() ? d : null;
        }, "in this bank or SBP again").requireView().findViewById(R.id.outside_bank_transfer).performClick();
        shown(ru.taltavia.faktura.multibank.ui.fragment.fps_fragment.FpsFragment.class);
    }

    /**
     * LoginTest.logIn(); on a later log-in the main page shows an onboarding dialog over the
     * products, closed with its button as the user does.
     */
    static MainPageFragment logIn() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        idle(300);
        ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog onboarding = screen(ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog.class);
        if (onboarding != null && onboarding.getDialog() != null) {
            picture("onboarding dialog");
            onboarding.getDialog().findViewById(R.id.onBoardingDialogButton).performClick();
            idle(300);
        }
        return page;
    }

    static void result(String name) throws Exception {
        await(() -> {
            ConfirmedPaymentFragment f = screen(ConfirmedPaymentFragment.class);
            return f != null && f.getView() != null && text(f.requireView().findViewById(R.id.confirmedPaymentFragmentCompletedOperationDetail), name) ? f : null;
        }, "result " + name);
    }

    /** The SMS code the bank asks for, typed into the app's code dialog. */
    static void confirmCode() throws Exception {
        ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog code = await(() -> {
            ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog d = screen(ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog.class);
            return d != null && d.getDialog() != null ? d : null;
        }, "code asked");
        ((android.widget.TextView) code.getDialog().findViewById(R.id.code)).setText("123456");
        ((androidx.appcompat.app.AlertDialog) code.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /** The form's control that sends its value under the key. */
    static View control(View root, String reqKey) {
        if (root instanceof ValidateControl && reqKey.equals(((ValidateControl) root).getReqKey()) && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = control(((ViewGroup) root).getChildAt(i), reqKey);
            if (found != null) return found;
        }
        return null;
    }


    static PaymentsWithTemplatesFragment openHub() throws Exception {
        AppStartTest.activity.findViewById(R.id.navigation_pay_page).performClick();
        ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment onboarding = await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment.class);
            return f != null && f.getView() != null ? f : null;
        }, "QR onboarding");
        onboarding.requireView().findViewById(R.id.fragmentOnBoardingCloseButton).performClick();
        return await(() -> {
            PaymentsWithTemplatesFragment f = screen(PaymentsWithTemplatesFragment.class);
            return f != null && top() == f && ((RecyclerView) f.requireView().findViewById(R.id.transfers_and_payments_grid)).getAdapter() != null
                    && listShows(f.requireView().findViewById(R.id.templates_recycler), "На накопительный") ? f : null;
        }, "payments hub");
    }

    /** The screen on top: a dialog shown, else the last fragment in MainActivity's frame. */
    static Object top() {
        Object last = null;
        for (androidx.fragment.app.Fragment f : AppStartTest.activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && (!(f instanceof androidx.fragment.app.DialogFragment) || ((androidx.fragment.app.DialogFragment) f).getDialog() != null)
                    && (f instanceof androidx.fragment.app.DialogFragment || f.getView() != null && f.getView().isShown())) last = f;
        }
        return last;
    }

    static String dump(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView) b.append('[').append(((android.widget.TextView) v).getText()).append(']');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(dump(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Waits for the app's message dialog with the text and closes it as the user does. */
    static void dismissMessage(String part) throws Exception {
        SimpleDialogFragment d = await(() -> {
            SimpleDialogFragment f = screen(SimpleDialogFragment.class);
            return f != null && f.getDialog() != null && text(f.getDialog().getWindow().getDecorView(), part) ? f : null;
        }, "message " + part);
        d.dismiss();
        idle(200);
    }

    /** Opens the account chooser of the control as a tap does and taps the product with the name. */
    static void choose(AccountsControl control, String name) throws Exception {
        control.findViewById(R.id.container).performClick();
        ControlBottomSheetDialog chooser = await(() -> {
            ControlBottomSheetDialog d = screen(ControlBottomSheetDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "account chooser");
        View row = itemShowing(chooser.requireView().findViewById(R.id.recyclerContainer), name);
        View swipe = row.findViewById(R.id.swipeable_content);
        (swipe != null ? swipe : row).performClick();
        await(() -> screen(ControlBottomSheetDialog.class) == null && control.getPayProduct() != null
                && text(control, name) ? control : null, "chosen " + name);
    }
}
