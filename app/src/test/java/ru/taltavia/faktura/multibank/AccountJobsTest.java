package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;
import ru.taltavia.faktura.multibank.ui.view.SelectPeriod;
import ru.taltavia.faktura.multibank.util.PeriodUtils;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SendStatementByEmailDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountOpenFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.account_close.AccountCloseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragment;

/**
 * The account jobs as the user runs them from the main page, against the bank stand-in
 * (stubs/bank-server, user ivanov): D1 an account's detail screen and its requisites, shared as
 * text; D2 its statement for the current month, saved as PDF and sent by e-mail (a wrong
 * address refused in the dialog); D3 a savings account opened from the product showcase (the
 * agreement asked for first), D4 closed again from its settings (another bank without the payee
 * refused by the form).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest extends StartedAppTest {

    @Test
    public void accountRequisitesThenStatementPdfAndEmail() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // the main page shows the cards; the accounts are behind its last cell, "more" (B2)
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        assertTrue(tap(item(products, products.getAdapter().getItemCount() - 1), null));
        View account = await(() -> {
            FinancesFragment f = screen(FinancesFragment.class);
            RecyclerView list = f != null && f.getView() != null ? f.requireView().findViewById(R.id.recycler) : null;
            return list != null && list.getAdapter() instanceof FinancesAdapter ? itemShowing(list, "Зарплатная карта") : null;
        }, "accounts in the finances");
        assertTrue(tap(account, "Зарплатная карта"));
        AccountDetailFragment detail = await(() -> {
            AccountDetailFragment d = screen(AccountDetailFragment.class);
            return d != null && d.getView() != null ? d : null;
        }, "account detail");
        assertTrue(text(detail.requireView(), "Зарплатная карта") && text(detail.requireView(), "000,50"));
        // one of its cards opened from the account's row of cards, then back by the card's back
        // button: the account's tabs show its own actions again (its requisites and statement below)
        RecyclerView cards = detail.requireView().findViewById(R.id.recycler_much_card_block);
        assertTrue(await(() -> cards.getChildCount() > 0 ? cards.getChildAt(0) : null, "the account's cards").performClick());
        CardJobsTest.resumed().requireView().findViewById(R.id.productDetailBackButton).performClick();
        await(() -> detail.isVisible() && screen(CardDetailFragment.class) == null ? true : null, "back on the account from its card");

        // D1: the requisites, and their text shared
        clickAction("Реквизиты счёта");
        View props = await(() -> {
            AccountPropsFragment p = screen(AccountPropsFragment.class);
            return p != null ? p.getView() : null;
        }, "requisites");
        assertTrue(text(props, "40817810000000000001") && text(props, "Иванов Иван Иванович") && text(props, "044525999"));
        props.findViewById(R.id.props_share).performClick();
        Intent chooser = shadowOf(AppStartTest.activity).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("40817810000000000001"));
        props.findViewById(R.id.account_props_back_button).performClick();
        await(() -> screen(AccountPropsFragment.class) == null ? true : null, "back on the account");

        // D2: the statement for a period shows the sums of its operations (made on the
        // account and on its cards); its PDF is saved to Downloads, then sent by e-mail
        clickAction("Выписка по счёту");
        View opened = await(() -> {
            StatementFragment s = screen(StatementFragment.class);
            return s != null ? s.getView() : null;
        }, "statement");
        // the period of the stand-in's operations, as the range picker's OK sets it
        long start = new GregorianCalendar(2026, Calendar.DECEMBER, 1).getTimeInMillis();
        long end = new GregorianCalendar(2026, Calendar.DECEMBER, 14).getTimeInMillis();
        ((SelectPeriod) opened.findViewById(R.id.statementSelectPeriodView))
                .onDateSet(PeriodUtils.getNameForPeriod(opened.getContext(), false, start, end), start, end);
        View statement = await(() -> text(opened, "912,40") ? opened : null, "statement sums");
        assertEquals("85000₽", ((TextView) statement.findViewById(R.id.incomeSunTextView)).getText().toString().replaceAll("[\\s\u00a0\u202f]", ""));
        // the device's Downloads (MediaStore) takes the file under the first id it gives
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        statement.findViewById(R.id.downloadPdfButton).performClick();
        await(() -> text(AppStartTest.activity.getWindow().getDecorView(), "Файл statement.pdf загружен") ? true : null, "PDF saved");
        String pdf = saved.toString(StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("40817810000000000001") && pdf.contains("85 000 RUB") && pdf.contains("-2 350,40 RUB"));

        statement.findViewById(R.id.sendByEmailButton).performClick();
        AlertDialog dialog = (AlertDialog) await(() -> screen(SendStatementByEmailDialog.class), "e-mail dialog").requireDialog();
        TextView address = dialog.findViewById(R.id.other_email);
        address.setText("ivanov@work");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Неверный адрес электронной почты", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.other_email_container)).getError()));
        assertTrue(dialog.isShowing());
        address.setText("ivanov@work.example");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> text(AppStartTest.activity.getWindow().getDecorView(), "Выписка отправлена на электронную почту") ? true : null, "e-mail sent");
        // one request only: the wrong address never left the dialog
        assertEquals(List.of("bank stand-in: sendStatementAsPdfByEmail -> 0"),
                AppStartTest.bankLog.stream().filter(l -> l.contains("sendStatementAsPdfByEmail")).collect(Collectors.toList()));
    }

    @Test
    public void openAccountThenCloseIt() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // D3: the main page's "new product" tile, the showcase's account, the second product; sent
        // first without the agreement ticked
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        assertTrue(tap(item(products, 0), null));
        clickRow(shown(ProductShowcaseFragment.class).requireView().findViewById(R.id.applicationList), "Счёт");
        RecyclerView accountProducts = shown(AccountProductsFragment.class).requireView().findViewById(R.id.fragmentAccountProductAccountsList);
        // the current account's terms follow the currency picked: in dollars, each line once
        clickRow(accountProducts, "Текущий счёт");
        View current = await(() -> {
            AccountOpenFormFragment f = screen(AccountOpenFormFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "Я согласен") ? f.requireView() : null;
        }, "current account form");
        clickRow((RecyclerView) current.findViewById(R.id.currencies_list), "$");
        ViewGroup terms = current.findViewById(R.id.additional_terms);
        await(() -> text(terms, "$") ? true : null, "terms in dollars");
        int credit = 0;
        for (int i = 0; i < terms.getChildCount(); i++) if (text(terms.getChildAt(i), "С кредитными средствами")) credit++;
        assertEquals(1, credit);
        ProfileJobsTest.back(AccountProductsFragment.class);
        clickRow(accountProducts, "Копилка");
        AccountOpenFormFragment form = shown(AccountOpenFormFragment.class);
        View formView = await(() -> text(form.requireView(), "Я согласен") ? form.requireView() : null, "account form");
        formView.findViewById(R.id.btn).performClick();
        await(() -> dialogShowing("Подтвердите согласие с условиями открытия счёта"), "agreement warning");
        screen(SimpleDialogFragment.class).dismiss();
        CompoundButton agree = (CompoundButton) inside(formView.findViewById(R.id.agreement), CompoundButton.class);
        agree.setChecked(true);
        formView.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null ? (TextView) inside(d.getDialog().getWindow().getDecorView(), "Статус заявки") : null;
        }, "application sent");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains("openAccount -> 0 Счёт 40817810")));
        screen(ConfirmedDialog.class).dismiss();

        // D4: back on the main page, the new account closed from its settings; its rest first
        // asked for another bank without the payee's requisites: the fields say what is missing
        for (int i = 0; i < 4 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        assertTrue(tap(item(products, products.getAdapter().getItemCount() - 1), null));
        View account = await(() -> {
            FinancesFragment f = screen(FinancesFragment.class);
            RecyclerView list = f != null && f.getView() != null ? f.requireView().findViewById(R.id.recycler) : null;
            return list != null && list.getAdapter() instanceof FinancesAdapter ? itemShowing(list, "«Копилка»") : null;
        }, "the new account among the finances");
        assertTrue(tap(account, "«Копилка»"));
        clickSetting(shown(AccountDetailFragment.class), "Заблокировать счёт");
        AccountCloseFragment close = shown(AccountCloseFragment.class);
        View closeForm = await(() -> text(close.requireView(), "Перевести остаток") ? close.requireView() : null, "close form");
        Spinner direction = (Spinner) inside(closeForm, Spinner.class);
        direction.setSelection(1);
        idle(100);
        closeForm.findViewById(R.id.btn).performClick();
        await(() -> text(closeForm, "Поле не заполнено") ? true : null, "payee missing");
        direction.setSelection(0);
        idle(100);
        closeForm.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null ? (TextView) inside(d.getDialog().getWindow().getDecorView(), "Статус заявки") : null;
        }, "closing sent");
        assertEquals(1, AppStartTest.bankLog.stream().filter(l -> l.contains("closeAccount -> 0")).count());
        screen(ConfirmedDialog.class).dismiss();
        // K7: its closing application, the rest sent to the salary card's account; D5 sent by e-mail
        AccountDocFragment doc = DocumentJobsTest.document(CardJobsTest.string(R.string.application_for_closing_of_account), AccountDocFragment.class, "40817810000000000001");
        AlertDialog mail = DepositLoanJobsTest.mailDialog(doc);
        TextView address = mail.findViewById(R.id.other_email);
        address.performClick();
        address.setText("ivanov@work.example");
        mail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": sendPrintedFormByEmail -> 0")) ? true : null, "closing application sent");
    }

    /** A dialog fragment showing the text, or null. */
    static Boolean dialogShowing(String part) {
        SimpleDialogFragment d = screen(SimpleDialogFragment.class);
        return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), part) ? true : null;
    }

    /** The first view of the type, or showing the text, inside the view. */
    private static View inside(View view, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(view) : view instanceof TextView && ((TextView) view).getText().toString().contains((String) what)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = inside(((ViewGroup) view).getChildAt(i), what);
            if (v != null) return v;
        }
        return null;
    }

    /** Taps the item of the product's settings tab that shows the text. */
    private static void clickSetting(AccountDetailFragment detail, String name) throws Exception {
        TabLayout tabs = detail.requireView().findViewById(R.id.productDetailTabLayout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        View item = await(() -> {
            ProductSettingsFragment s = screen(ProductSettingsFragment.class);
            return s != null && s.getView() != null ? itemShowing(s.requireView().findViewById(R.id.recycler), name) : null;
        }, "setting " + name);
        assertTrue(name, item.findViewById(R.id.actionBlock).performClick());
    }

    /** Taps the item of the account's action list that shows the text. */
    private static void clickAction(String name) throws Exception {
        ProductActionsFragment actions = await(() -> {
            ProductActionsFragment a = screen(ProductActionsFragment.class);
            return a != null && a.getView() != null ? a : null;
        }, "actions");
        View item = itemShowing(actions.requireView().findViewById(R.id.recycler), name);
        assertTrue(name, item != null && item.findViewById(R.id.actionBlock).performClick());
    }
}
