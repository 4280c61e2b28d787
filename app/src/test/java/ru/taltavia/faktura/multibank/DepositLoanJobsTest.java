package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.dialog.DetailSchedulePaymentDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SendPrintedFormByEmailDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AbstractDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositCloseCalculatorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositOpenFormTermFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductTermFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DpLoanWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanEarlyRepaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.finance.FinanceAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.DocListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_close_fragment.DepositCloseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.DepositOpenFinishFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.DepositOpenOkFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.end_fragment.BBOEndFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.sign_fragment.BBOSignFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment.BBOWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.view.DepositOpenFormCurrencyView;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment;

/**
 * E3 a deposit's details and terms, E4 its top-up from an account (a sum over the account's
 * balance refused), F1 a loan's details, payment schedule and terms, F3 its payment on the
 * partner's page, F4 a full early repayment asked for, opened from the main page's product list
 * against the bank stand-in (user ivanov, first bank); F2 the loan's payment (a wiped sum refused
 * by the form); E1 the deposit products filtered by currency and sum (a sum under every minimum
 * finds none) and a product's terms, E2 that deposit opened (a sum under its minimum refused by
 * the form), E5 closed again after the calculator's sum, E3 its opening application among the
 * bank's documents and D5 that application's printed form sent by e-mail (a wrong address refused);
 * E4 roubles taken off the multi-currency deposit (a sum over what may leave it refused by the bank)
 * and converted into its dollar part.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DepositLoanJobsTest extends StartedAppTest {

    @Test
    public void depositThenLoanWithScheduleAndTerms() throws Exception {
        MainPageFragment page = LoginTest.logIn();

        // E3: the deposit's balance and next interest, then its terms (rate, end date)
        open(page, "Вклад «Надёжный»");
        DepositDetailFragment deposit = shown(DepositDetailFragment.class);
        assertTrue(text(deposit.requireView().findViewById(R.id.main_sum), "300"));
        assertTrue(text(deposit.requireView().findViewById(R.id.additional_amount), "575,34"));
        assertTrue(text(deposit.requireView().findViewById(R.id.additional_hint), "01.01.2027"));
        action(R.string.product_detail_terms);
        DepositPropsFragment terms = shown(DepositPropsFragment.class);
        for (String shown : new String[]{"14.5%", "03.03.2027", "42305810000000000010"})
            assertTrue(shown, text(terms.requireView(), shown));
        // its minimum guaranteed rate read as the other terms: its name, then its value, the hint button beside them
        View mgs = (View) textView(terms.requireView(), "Минимальная гарантированная ставка").getParent();
        int[] name = new int[2], value = new int[2], hint = new int[2];
        mgs.findViewById(R.id.name).getLocationInWindow(name);
        mgs.findViewById(R.id.value).getLocationInWindow(value);
        mgs.findViewById(R.id.hint_btn).getLocationInWindow(hint);
        assertTrue(text(mgs.findViewById(R.id.value), "2.1%") && name[1] < value[1] && mgs.findViewById(R.id.hint_btn).isShown()
                && hint[0] >= name[0] + mgs.findViewById(R.id.name).getWidth() && hint[1] < value[1] + mgs.findViewById(R.id.value).getHeight());

        // E4: the deposit topped up from the salary card's account; a sum over that account's
        // balance refused first
        AppStartTest.activity.onBackPressed();
        idle(300);
        action(R.string.action_replenish);
        TransferInnerFragment topUp = transferForm("deposit top-up form");
        View form = topUp.requireView();
        choose(form.findViewById(R.id.account_from), "Зарплатная карта");
        ((TextboxControl) topUp.getSumView()).setText("200000");
        idle(700);
        form.findViewById(R.id.btn).performClick();
        await(() -> AccountJobsTest.dialogShowing("Недостаточно средств"), "top-up over the balance refused");
        screen(SimpleDialogFragment.class).dismiss();
        ((TextboxControl) topUp.getSumView()).setText("1000");
        idle(700);
        form.findViewById(R.id.btn).performClick();
        ConfirmedPaymentFragment done = shown(ConfirmedPaymentFragment.class);
        done.requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        idle(300);
        for (int i = 0; i < 4 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        open(page, "Вклад «Надёжный»");
        await(() -> {
            DepositDetailFragment d = screen(DepositDetailFragment.class);
            return d != null && d.getView() != null && text(d.requireView().findViewById(R.id.main_sum), "301") ? d : null;
        }, "deposit topped up");

        AppStartTest.activity.onBackPressed();
        AppStartTest.activity.onBackPressed();
        idle(300);

        // F1: back to the products, the loan's debt and next payment (the same in the list), its schedule, its terms
        open(page, "Потребительский кредит");
        View row = itemShowing(screen(FinancesFragment.class).requireView().findViewById(R.id.recycler), "Потребительский кредит");
        assertTrue(row == null ? "no row" : PaymentJobsTest.dump(row), row != null && text(row, "315\u00A0000"));
        LoanDetailFragment loan = shown(LoanDetailFragment.class);
        View v = loan.requireView();
        assertTrue(text(v.findViewById(R.id.loanDetailFragmentMainSum), "315\u00A0000"));
        assertTrue(text(v.findViewById(R.id.loanDetailFragmentNextPaymentSum), "14\u00A0258,96"));
        assertTrue(text(v, "15.12.2026"));
        // its information: the debt's block opens by a tap on its header, shows its principal, closes by another
        v.findViewById(R.id.loanDetailFragmentCreditInfoImage).performClick();
        ViewGroup blocks = shown(LoanInfoFragment.class).requireView().findViewById(R.id.linear);
        View debtParts = blocks.getChildAt(0).findViewById(R.id.inner_layout);
        assertTrue(!debtParts.isShown() && tap(blocks.getChildAt(0), "Общая задолженность"));
        await(() -> debtParts.isShown() && text(debtParts, "315\u00A0000") ? debtParts : null, "the loan's debt opened");
        assertTrue(tap(blocks.getChildAt(0), "Общая задолженность") && !debtParts.isShown());
        // the next payment's block: its penalty and its overdue penalty, each under its own name
        ViewGroup paymentParts = blocks.getChildAt(1).findViewById(R.id.inner_layout);
        assertTrue(tap(blocks.getChildAt(1), "Итого"));
        await(() -> paymentParts.isShown() ? paymentParts : null, "the next payment's parts opened");
        boolean penalty = false, overduePenalty = false;
        for (int i = 0; i < paymentParts.getChildCount(); i++) {
            View part = paymentParts.getChildAt(i);
            penalty |= text(part.findViewById(R.id.loanInfoTextName), "Сумма штрафов") && text(part.findViewById(R.id.loanInfoSum), "500");
            overduePenalty |= text(part.findViewById(R.id.loanInfoTextName), "Пени по просрочке") && text(part.findViewById(R.id.loanInfoSum), "37,5");
        }
        assertTrue(PaymentJobsTest.dump(paymentParts), penalty && overduePenalty);
        AppStartTest.activity.onBackPressed();
        idle(300);
        action(R.string.loans_detail_schedule);
        LoanScheduleFragment schedule = shown(LoanScheduleFragment.class);
        RecyclerView rows = schedule.requireView().findViewById(R.id.content);
        await(() -> listShows(rows, "15.01.2027") ? rows : null, "schedule rows");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": getCreditSchedule -> 0")));
        assertTrue(text(schedule.requireView().findViewById(R.id.textPlanned), "Запланировано платежей: 27"));
        assertTrue(click(rows, "15.12.2026"));
        DetailSchedulePaymentDialog payment = await(() -> {
            DetailSchedulePaymentDialog d = screen(DetailSchedulePaymentDialog.class);
            return d != null && d.getDialog() != null ? d : null;
        }, "the payment's parts");
        // the next payment's own sum, its interest 315 000 x 17.9% / 12
        assertTrue(text(payment.getDialog().getWindow().getDecorView(), "14\u00A0258,96") && text(payment.getDialog().getWindow().getDecorView(), "4\u00A0698,75"));
        payment.dismiss();
        // the completed payments' tab: none yet, said in words on the screen, readable
        ProfileJobsTest.touch(schedule.requireView().findViewById(R.id.constraintCompleted));
        TextView none = await(() -> {
            TextView t = schedule.requireView().findViewById(R.id.empty_text);
            return t != null && t.isShown() && t.getHeight() > 0 && text(t, "Нет платежей")
                    && text(schedule.requireView().findViewById(R.id.empty_text_extra), "Здесь появятся ваши платежи") ? t : null;
        }, "no completed payments");
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(none.getCurrentTextColor(), colourBehind(none)) >= 4.5);

        AppStartTest.activity.onBackPressed();
        idle(300);
        action(R.string.product_detail_terms);
        LoanPropsFragment loanTerms = shown(LoanPropsFragment.class);
        for (String shown : new String[]{"17.9%", "15.02.2029", "40817810000000000001"})
            assertTrue(shown, text(loanTerms.requireView(), shown));

        AppStartTest.activity.onBackPressed();
        idle(300);

        // F3: paid from another bank's card on the partner's page: the app opens it for the loan's
        // number; the page's own links stay in the frame over https, its receipt (a PDF) opens outside
        action(R.string.pay_from_another_bank_card);
        WebView web = (WebView) shown(DpLoanWebViewFragment.class).requireView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://localhost:8443/web/loan-pay/ALL?prefill=") && url.contains("\"account\":\"КД-2024"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8443/web/loan-pay/paid");
        assertTrue(shadowOf(web).getLastLoadedUrl().equals("https://localhost:8443/web/loan-pay/paid"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://localhost:8443/web/loan-pay/receipt.pdf");
        Intent receipt = shadowOf(AppStartTest.activity).getNextStartedActivity();
        Intent viewer = receipt.getParcelableExtra(Intent.EXTRA_INTENT) != null ? receipt.getParcelableExtra(Intent.EXTRA_INTENT) : receipt;
        assertTrue(String.valueOf(viewer), Intent.ACTION_VIEW.equals(viewer.getAction()) && viewer.getDataString().endsWith("receipt.pdf"));
        AppStartTest.activity.onBackPressed();
        idle(300);

        // F4: a full early repayment asked for on the date the bank offers
        action(R.string.loans_detail_early_repayment);
        LoanEarlyRepaymentFragment early = shown(LoanEarlyRepaymentFragment.class);
        View earlyForm = await(() -> text(early.requireView(), "Долг погашается полностью") ? early.requireView() : null, "early repayment form");
        // a partial one with its sum empty: refused in its labelled box, nothing sent
        earlyForm.findViewById(R.id.partial).performClick();
        TextboxControl repaid = await(() -> text(earlyForm, "в дату платежа") ? (TextboxControl) earlyForm.findViewById(R.id.amount) : null, "partial repayment");
        repaid.setText("");
        earlyForm.findViewById(R.id.btn).performClick();
        await(() -> text(repaid, "Поле не заполнено") && "Сумма погашения".contentEquals(((TextInputLayout) inside(repaid, TextInputLayout.class)).getHint()) ? true : null, "empty repayment sum refused");
        assertTrue(AppStartTest.bankLog.stream().noneMatch(l -> l.contains("sendEarlyRepayment")));
        // a partial one of 10 000 ₽ lowering the payment (the annuity) asked for
        earlyForm.findViewById(R.id.reduce_amount).performClick();
        idle(700);
        repaid.setText("10000");
        idle(700);
        earlyForm.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null ? d : null;
        }, "partial repayment asked for").dismiss();
        earlyForm.findViewById(R.id.full).performClick();
        await(() -> text(earlyForm, "Долг погашается полностью") ? true : null, "full repayment again");
        idle(500);
        earlyForm.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null ? d : null;
        }, "early repayment asked for").dismiss();
        assertTrue(AppStartTest.bankLog.stream().filter(l -> l.contains(": sendEarlyRepayment -> 0")).count() == 2);
        // K7: its application among the documents, with the sum to repay
        DocumentJobsTest.document("Полное досрочное погашение кредита \"Потребительский кредит\" №", LoanEarlyRepaymentDocFragment.class, "315\u00a0000");
        // the partial one's application, saying it lowers the payment
        DocumentJobsTest.document("Частичное досрочное погашение кредита \"Потребительский кредит\" №", LoanEarlyRepaymentDocFragment.class, "Аннуитетный платёж");
    }

    @Test
    public void loanPaidFromTheSavingsAccount() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // F2: the loan's next payment from the savings account, its sum preset; sent first with
        // the sum wiped (the form says so); a part of it paid: the debt and the sum due less by it
        open(page, "Потребительский кредит");
        shown(LoanDetailFragment.class);
        idle(1000);
        screen(LoanDetailFragment.class).requireView().findViewById(R.id.loanDetailFragmentPayButton).performClick();
        PayLoanFragment pay = shown(PayLoanFragment.class);
        View payForm = pay.requireView().findViewById(R.id.form_layout);
        TextboxControl paySum = await(() -> showing(payForm, TextboxControl.class, "14 258.96"), "loan payment form");
        // the form's header: its title beside the back arrow
        await(() -> {
            TextView t = pay.requireView().findViewById(R.id.title_pay);
            return t.isShown() && t.getHeight() > 0 && "Погашение кредита".contentEquals(t.getText())
                    && pay.requireView().findViewById(R.id.payBackButton).isShown() ? t : null;
        }, "the form's title in its header");
        choose(showing(payForm, AccountsControl.class, "Откуда"), "Накопительный счёт");
        paySum.setText("");
        idle(300);
        pay.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(payForm, "Поле не заполнено") ? true : null, "payment sum missing");
        paySum.setText("5000");
        idle(700);
        pay.requireView().findViewById(R.id.btn).performClick();
        shown(ConfirmedPaymentFragment.class).requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        for (int i = 0; i < 6 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        open(page, "Потребительский кредит");
        await(() -> {
            LoanDetailFragment l = screen(LoanDetailFragment.class);
            return l != null && l.getView() != null && text(l.requireView().findViewById(R.id.loanDetailFragmentMainSum), "314\u00A0698,75")
                    && text(l.requireView().findViewById(R.id.loanDetailFragmentNextPaymentSum), "9\u00A0258,96") ? l : null;
        }, "the debt and the sum due after the payment");
    }

    @Test
    public void depositProductsFilteredThenOneOpened() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // E1: the main page's "new product" tile, the showcase's deposit, its filter in dollars
        View filter = depositFilter(page, "USD");
        // B6: the chosen currency's sign on its round background, no wider than it is high, readable
        RecyclerView currencies = filter.findViewById(R.id.currencies_list);
        idle(300);
        View dollar = await(() -> {
            for (int i = 0; i < currencies.getChildCount(); i++) if (text(currencies.getChildAt(i), "USD")) return currencies.getChildAt(i);
            return null;
        }, "the chosen currency");
        TextView sign = dollar.findViewById(R.id.productVerticalCurrency);
        double signOnDisc = androidx.core.graphics.ColorUtils.calculateContrast(sign.getCurrentTextColor(),
                ((android.graphics.drawable.GradientDrawable) sign.getBackground()).getColor().getDefaultColor());
        assertTrue("the sign " + sign.getWidth() + " × " + sign.getHeight() + ", at " + signOnDisc + " : 1 on its disc",
                sign.getHeight() > 0 && sign.getWidth() <= sign.getHeight() && signOnDisc >= 4.5);
        assertTrue(text(filter.findViewById(R.id.btn), "Найти"));
        // a sum under every dollar deposit's minimum: none found, the app says where to look
        ((EditText) inside(filter.findViewById(R.id.amount), EditText.class)).setText("50");
        filter.findViewById(R.id.btn).performClick();
        View again = noneFoundThenBack("no deposit for 50 $");
        // for three months: the dollar deposit's term starts at six, none found either
        ((EditText) inside(again.findViewById(R.id.amount), EditText.class)).setText("500");
        showing(again.findViewById(R.id.chip_group_period), TextView.class, "3 месяца").performClick();
        again.findViewById(R.id.btn).performClick();
        View year = noneFoundThenBack("no dollar deposit for three months");
        ((EditText) inside(year.findViewById(R.id.amount), EditText.class)).setText("500");
        showing(year.findViewById(R.id.chip_group_period), TextView.class, "12 месяцев").performClick();
        year.findViewById(R.id.btn).performClick();
        RecyclerView found = await(() -> {
            DepositProductsFragment l = screen(DepositProductsFragment.class);
            RecyclerView r = l != null && l.getView() != null ? l.requireView().findViewById(R.id.recycler) : null;
            return r != null && listShows(r, "Вклад «Валютный»") && !listShows(r, "Доходный") ? r : null;
        }, "dollar deposits");
        // under the last one found, the card of all deposits, worded; a touch on it opens them all
        View all = await(() -> {
            RecyclerView.ViewHolder last = found.findViewHolderForAdapterPosition(found.getAdapter().getItemCount() - 1);
            View card = last == null ? null : last.itemView.findViewById(R.id.all_deposits);
            return card != null && card.isShown() && card.getHeight() > 0 && text(card, "Все вклады") ? card : null;
        }, "the card of all deposits");
        ProfileJobsTest.touch(all);
        await(() -> AppStartTest.activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DepositProductsFragment
                && f.getView() != null && listShows(f.requireView().findViewById(R.id.recycler), "Доходный")) ? true : null, "all deposits");
        AppStartTest.activity.onBackPressed();
        idle(300);
        clickRow(found, "Вклад «Валютный»");
        DepositProductTermFragment terms = shown(DepositProductTermFragment.class);
        assertTrue(text(terms.requireView(), "Вклад в долларах США"));
        assertTrue(text(terms.requireView(), "3.5%") || text(terms.requireView(), "3,5%"));
        // its terms' document: the link opens the bank's PDF of the deposit's terms
        TextView document = terms.requireView().findViewById(R.id.detail_terms);
        assertTrue(document.isShown() && text(document, "Вклад «Валютный»"));
        document.performClick();
        com.github.barteksc.pdfviewer.PDFView pdf = shown(ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkFragment.class).requireView().findViewById(R.id.content);
        await(() -> pdf.getPageCount() == 1 ? pdf : null, "the deposit's terms' PDF");
        // the app made anew while it shows: the PDF again
        recreate();
        page = screen(MainPageFragment.class);
        com.github.barteksc.pdfviewer.PDFView pdfAgain = shown(ru.taltavia.faktura.multibank.ui.fragment.pdf_link_fragment.PdfLinkFragment.class).requireView().findViewById(R.id.content);
        await(() -> pdfAgain.getPageCount() == 1 ? pdfAgain : null, "the terms' PDF again");
        terms = ProfileJobsTest.back(DepositProductTermFragment.class);

        // E2: the deposit opened from its terms: the form's period and office, its dollar sum (one
        // under the minimum first: the form says so) from the dollar account, the application's
        // preview and its agreement, the bank's answer; the new deposit then among the products
        assertTrue(text(terms.requireView().findViewById(R.id.btn), "Открыть вклад"));
        terms.requireView().findViewById(R.id.btn).performClick();
        View openForm = depositForm();
        DepositOpenFormTermFragment sum = shown(DepositOpenFormTermFragment.class);
        View sumForm = sum.requireView().findViewById(R.id.form_layout);
        TextboxControl amount = await(() -> (TextboxControl) inside(sumForm, TextboxControl.class), "deposit sum form");
        // the deposit's 3.5% named as its interest rate on the form and its sum's form, not an exchange rate
        View currency = inside(openForm, DepositOpenFormCurrencyView.class);
        assertTrue(text(currency, "Ставка") && !text(currency, "Курс") && text(sum.requireView(), "Ваша ставка: 3") && !text(sum.requireView(), "курс"));
        choose((AccountsControl) inside(sumForm, AccountsControl.class), "Валютный счёт");
        amount.setText("50");
        idle(300);
        sum.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(sum.requireView(), "Значение должно быть не меньше 100") ? true : null, "sum under the minimum");
        amount.setText("500");
        idle(300);
        sum.requireView().findViewById(R.id.btn).performClick();
        await(() -> screen(DepositOpenFormTermFragment.class) == null && text(openForm, "500") ? true : null, "the sum on the form");
        openForm.findViewById(R.id.btn).performClick();
        DepositOpenFinishFragment preview = shown(DepositOpenFinishFragment.class);
        View finish = await(() -> text(preview.requireView(), "Я ознакомлен с условиями вклада")
                && ((com.github.barteksc.pdfviewer.PDFView) preview.requireView().findViewById(R.id.pdfView)).getPageCount() == 1 ? preview.requireView() : null, "application preview");
        assertTrue(!finish.findViewById(R.id.btn).isEnabled());
        ((CompoundButton) inside(finish.findViewById(R.id.depositPreviewAgreement), CompoundButton.class)).setChecked(true);
        finish.findViewById(R.id.btn).performClick();
        shown(DepositOpenOkFragment.class);
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains("openDeposit -> 0")));
        for (int i = 0; i < 8 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        open(page, "Вклад «Валютный»");
        await(() -> {
            DepositDetailFragment d = screen(DepositDetailFragment.class);
            return d != null && d.getView() != null && text(d.requireView().findViewById(R.id.main_sum), "500") ? d : null;
        }, "the new deposit");

        // E5: the new deposit closed from its settings: the calculator's sum on closing, then its
        // money to the dollar account
        TabLayout tabs = screen(DepositDetailFragment.class).requireView().findViewById(R.id.productDetailTabLayout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        View close = await(() -> {
            ProductSettingsFragment st = screen(ProductSettingsFragment.class);
            return st != null && st.getView() != null ? itemShowing(st.requireView().findViewById(R.id.recycler), "Закрыть вклад") : null;
        }, "setting close the deposit");
        assertTrue(close.findViewById(R.id.actionBlock).performClick());
        DepositCloseFragment closing = shown(DepositCloseFragment.class);
        View closeForm = await(() -> text(closing.requireView(), "0,01%") ? closing.requireView() : null, "deposit close form");
        closeForm.findViewById(R.id.calculator).performClick();
        await(() -> {
            DepositCloseCalculatorFragment c = screen(DepositCloseCalculatorFragment.class);
            return c != null && c.getView() != null && text(c.requireView(), "Расчёт на") && text(c.requireView(), "500") ? c : null;
        }, "sum on closing");
        // back by the bar's arrow, as the user goes back
        ru.taltavia.faktura.multibank.ui.view.FakturaToolbar bar = AppStartTest.activity.getToolbar();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton && ((android.widget.ImageButton) bar.getChildAt(i)).getDrawable() == bar.getNavigationIcon()) {
                bar.getChildAt(i).performClick();
                break;
            }
        }
        await(() -> screen(DepositCloseCalculatorFragment.class) == null ? true : null, "back on the close form");
        assertTrue("Закрытие вклада".contentEquals(AppStartTest.activity.getToolbar().getTitle()));
        choose(last(closeForm.findViewById(R.id.form_layout), AccountsControl.class), "Валютный счёт");
        closeForm.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null ? d : null;
        }, "deposit closed").dismiss();
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": closeDeposit -> 0") && l.contains("$ зачислены")));

        // E3: the deposit's opening application among the bank's documents (the notification
        // centre's list), its sum and period
        for (int i = 0; i < 8 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        page.requireView().findViewById(R.id.notification).performClick();
        shown(NotificationsFragment.class);
        String application = "Заявка на открытие вклада Вклад «Валютный» №";
        DocListFragment docs = await(() -> {
            DocListFragment d = screen(DocListFragment.class);
            return d != null && d.getView() != null && d.isResumed() && listShows(recycler(d.requireView()), application) ? d : null;
        }, "the deposit's documents");
        clickRow(recycler(docs.requireView()), application);
        DepositDocFragment doc = await(() -> {
            DepositDocFragment d = screen(DepositDocFragment.class);
            return d != null && d.getView() != null && text(d.requireView(), "500") && text(d.requireView(), "367") ? d : null;
        }, "the deposit's application");

        // D5: its printed form sent by e-mail from the document's menu; a wrong address refused
        // in the dialog
        AlertDialog mail = mailDialog(doc);
        TextView address = mail.findViewById(R.id.other_email);
        address.performClick();
        address.setText("ivanov@work");
        mail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("Неверный адрес электронной почты".equals(String.valueOf(((TextInputLayout) mail.findViewById(R.id.other_email_container)).getError())));
        address.setText("ivanov@work.example");
        mail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": sendPrintedFormByEmail -> 0")) ? true : null, "printed form sent");
    }

    /** D5: the document's menu, its item to send it by e-mail: the e-mail dialog. */
    static AlertDialog mailDialog(AbstractDocFragment doc) throws Exception {
        doc.requireView().findViewById(R.id.menu_container).performClick();
        java.lang.reflect.Field popup = AbstractDocFragment.class.getDeclaredField("popupMenu");
        popup.setAccessible(true);
        ((PopupMenu) popup.get(doc)).getMenu().performIdentifierAction(R.id.send_btn, 0);
        return (AlertDialog) await(() -> {
            SendPrintedFormByEmailDialog d = screen(SendPrintedFormByEmailDialog.class);
            return d != null && d.getDialog() != null ? d : null;
        }, "e-mail dialog").requireDialog();
    }

    @Test
    public void depositWithdrawnThenConverted() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // E4: roubles taken off the multi-currency deposit to the salary card; a sum over what may
        // leave the deposit (its minimum balance stays) refused by the bank first
        open(page, "Вклад «Мультивалютный»");
        shown(DepositDetailFragment.class);
        action(R.string.special_action_take_off);
        TransferInnerFragment takeOff = transferForm("deposit take-off form");
        View form = takeOff.requireView();
        await(() -> text(form.findViewById(R.id.account_from), "Мультивалютный") ? true : null, "the deposit's account to take from");
        choose(form.findViewById(R.id.account_to), "Зарплатная карта");
        ((TextboxControl) takeOff.getSumView()).setText("60000");
        idle(700);
        form.findViewById(R.id.btn).performClick();
        await(() -> AccountJobsTest.dialogShowing("Со вклада можно снять не больше 50 000 ₽"), "take-off over the available refused");
        screen(SimpleDialogFragment.class).dismiss();
        ((TextboxControl) takeOff.getSumView()).setText("20000");
        idle(700);
        form.findViewById(R.id.btn).performClick();
        shown(ConfirmedPaymentFragment.class).requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        for (int i = 0; i < 6 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        open(page, "Вклад «Мультивалютный»");
        await(() -> {
            DepositDetailFragment d = screen(DepositDetailFragment.class);
            return d != null && d.getView() != null && text(d.requireView().findViewById(R.id.main_sum), "130") ? d : null;
        }, "deposit after the take-off");

        // E4: 9 250 roubles of the deposit converted into its dollar part at the bank's rate (the
        // sum as the rate gives it agreed to first); the dollar part then shows 2 100
        action(R.string.deposit_actions_exchange_title);
        TransferInnerFragment exchange = transferForm("deposit exchange form");
        View exForm = exchange.requireView();
        choose(exForm.findViewById(R.id.account_to), "Вклад «Мультивалютный», USD");
        ((TextboxControl) exchange.getSumView()).setText("9250");
        idle(700);
        exForm.findViewById(R.id.btn).performClick();
        // the sum rounded to what the rate gives: the app asks to agree, then sends it
        await(() -> AccountJobsTest.dialogShowing("Сумма изменилась при конвертации"), "the sum changed on conversion");
        ((AlertDialog) screen(SimpleDialogFragment.class).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        exForm.findViewById(R.id.btn).performClick();
        shown(ConfirmedPaymentFragment.class).requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        for (int i = 0; i < 6 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        open(page, "Вклад «Мультивалютный»");
        DepositDetailFragment after = shown(DepositDetailFragment.class);
        RecyclerView currencies = await(() -> (RecyclerView) after.requireView().findViewById(R.id.productDetailRecyclerCurrencies), "the deposit's currencies");
        clickRow(currencies, "$");
        await(() -> text(after.requireView().findViewById(R.id.main_sum), "2\u00A0100") || text(after.requireView().findViewById(R.id.main_sum), "2 100") ? true : null, "dollars after the exchange");
        // E3: the chosen currency's disc stands out from what the list sits on and the others' do
        // less, each sign readable on its disc
        idle(300);
        double chosenApart = 0, otherApart = 0;
        for (int i = 0; i < currencies.getChildCount(); i++) {
            TextView sign = currencies.getChildAt(i).findViewById(R.id.currency);
            int behind = colourBehind(sign), disc = androidx.core.graphics.ColorUtils.compositeColors(
                    ((android.graphics.drawable.GradientDrawable) sign.getBackground()).getColor().getDefaultColor(), behind);
            double readable = androidx.core.graphics.ColorUtils.calculateContrast(sign.getCurrentTextColor(), disc);
            assertTrue(sign.getText() + " at " + readable + " : 1 on its disc", readable >= 4.5);
            if (text(sign, "$")) chosenApart = androidx.core.graphics.ColorUtils.calculateContrast(disc, behind);
            else otherApart = Math.max(otherApart, androidx.core.graphics.ColorUtils.calculateContrast(disc, behind));
        }
        assertTrue("the chosen disc at " + chosenApart + " : 1 to the list's ground, the others' at " + otherApart, chosenApart > otherApart && chosenApart >= 3);
    }

    @Test
    public void depositSignedPaperless() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // E2: a rouble deposit whose contract the bank has signed paperless (BBO): the showcase's
        // deposit for 20 000 ₽, its form, the application sent; the app waits for the documents
        View filter = depositFilter(page, "RUB");
        ((EditText) inside(filter.findViewById(R.id.amount), EditText.class)).setText("20000");
        // the keyboard's "done" on the sum, an action that comes without a key event
        ((EditText) inside(filter.findViewById(R.id.amount), EditText.class)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        filter.findViewById(R.id.btn).performClick();
        RecyclerView found = await(() -> {
            DepositProductsFragment l = screen(DepositProductsFragment.class);
            RecyclerView r = l != null && l.getView() != null ? l.requireView().findViewById(R.id.recycler) : null;
            return r != null && listShows(r, "Вклад «Доходный»") ? r : null;
        }, "rouble deposits");
        clickRow(found, "Вклад «Доходный»");
        shown(DepositProductTermFragment.class).requireView().findViewById(R.id.btn).performClick();
        View openForm = depositForm();
        DepositOpenFormTermFragment sum = shown(DepositOpenFormTermFragment.class);
        View sumForm = sum.requireView().findViewById(R.id.form_layout);
        TextboxControl amount = await(() -> (TextboxControl) inside(sumForm, TextboxControl.class), "deposit sum form");
        choose((AccountsControl) inside(sumForm, AccountsControl.class), "Зарплатная карта");
        amount.setText("20000");
        idle(300);
        sum.requireView().findViewById(R.id.btn).performClick();
        await(() -> screen(DepositOpenFormTermFragment.class) == null && text(openForm, "20") ? true : null, "the sum on the form");
        openForm.findViewById(R.id.btn).performClick();
        DepositOpenFinishFragment preview = shown(DepositOpenFinishFragment.class);
        View finish = await(() -> text(preview.requireView(), "Я ознакомлен с условиями вклада") ? preview.requireView() : null, "application preview");
        ((CompoundButton) inside(finish.findViewById(R.id.depositPreviewAgreement), CompoundButton.class)).setChecked(true);
        finish.findViewById(R.id.btn).performClick();
        await(() -> {
            BBOTimerFragment t = screen(BBOTimerFragment.class);
            return t != null && t.getView() != null && text(t.requireView(), "Готовим документы") ? t : null;
        }, "documents being prepared");
        // the documents ready: the app's sign button opens the bank's signing page
        shown(BBOSignFragment.class).requireView().findViewById(R.id.bboSignButton).performClick();
        BBOWebViewFragment signing = shown(BBOWebViewFragment.class);
        WebView web = signing.requireView().findViewById(R.id.content);
        String url = await(() -> shadowOf(web).getLastLoadedUrl(), "the bank's signing page");
        assertTrue(url, url.startsWith("https://localhost:8443/web/paperless/PKG-"));
        // the page left before signing: the bank says so and the app waits on its timer
        signing.requireView().findViewById(R.id.bboWebViewFragmentCloseButton).performClick();
        await(() -> {
            BBOTimerFragment t = screen(BBOTimerFragment.class);
            return t != null && t.getView() != null && text(t.requireView(), "Документы не подписаны") ? t : null;
        }, "not signed yet");
        // signed on the bank's page (its form as the page sends it: the SMS code asked, then given)
        assertTrue(pageRequest(url, null).contains("Подписать"));
        String guid = url.substring(url.lastIndexOf('/') + 1);
        pageRequest("https://localhost:8443/json/signPaperless", "guid=" + guid);
        pageRequest("https://localhost:8443/json/signPaperless", "guid=" + guid + "&code=123456");
        BBOEndFragment end = shown(BBOEndFragment.class);
        await(() -> text(end.requireView(), "Вклад «Доходный» открыт") ? end : null, "deposit opened");
        for (int i = 0; i < 8 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        open(screen(MainPageFragment.class), "Вклад «Доходный»");
        await(() -> {
            DepositDetailFragment d = screen(DepositDetailFragment.class);
            return d != null && d.getView() != null && text(d.requireView().findViewById(R.id.main_sum), "20") ? d : null;
        }, "the new deposit");
    }

    /** The deposit's opening form: its period (367 days) and the office picked, then its sum's form opened. */
    private static View depositForm() throws Exception {
        DepositOpenFormFragment open = shown(DepositOpenFormFragment.class);
        View openForm = await(() -> inside(open.requireView(), DepositOpenFormCurrencyView.class) != null ? open.requireView() : null, "deposit form");
        ((TextboxControl) inside(openForm.findViewById(R.id.form_layout), TextboxControl.class)).setText("367");
        pick((ComboboxControl) inside(openForm.findViewById(R.id.form_layout), ComboboxControl.class), 1);
        inside(openForm, DepositOpenFormCurrencyView.class).performClick();
        return openForm;
    }

    /** The deposit products found none (the app says where to look); back on their filter. */
    private static View noneFoundThenBack(String step) throws Exception {
        await(() -> {
            DepositProductsFragment l = screen(DepositProductsFragment.class);
            // the empty view's words shown (not left inside the hidden list)
            View words = l != null && l.getView() != null ? l.requireView().findViewById(R.id.subTitle) : null;
            return words != null && words.isShown() && text(words, "Все предложения можно посмотреть") ? true : null;
        }, step);
        AppStartTest.activity.onBackPressed();
        return await(() -> {
            DepositProductsFilterFragment f = screen(DepositProductsFilterFragment.class);
            return screen(DepositProductsFragment.class) == null && f != null && f.getView() != null ? f.requireView() : null;
        }, "back on the filter after " + step);
    }

    /** The main page's "new product" tile, the showcase's deposit, its filter in the currency. */
    private static View depositFilter(MainPageFragment page, String currency) throws Exception {
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        assertTrue(tap(item(products, 0), null));
        clickRow(shown(ProductShowcaseFragment.class).requireView().findViewById(R.id.applicationList), "Вклад");
        View filter = await(() -> {
            DepositProductsFilterFragment f = screen(DepositProductsFilterFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), currency) ? f.requireView() : null;
        }, "deposit filter");
        clickRow(filter.findViewById(R.id.currencies_list), currency);
        return filter;
    }

    private static String pageRequest(String url, String form) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Opens the account chooser of the control as a tap does and taps the product with the name. */
    private static void choose(AccountsControl control, String name) throws Exception {
        control.findViewById(R.id.container).performClick();
        ControlBottomSheetDialog chooser = await(() -> {
            ControlBottomSheetDialog d = screen(ControlBottomSheetDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "account chooser");
        View row = itemShowing(chooser.requireView().findViewById(R.id.recyclerContainer), name);
        (row.findViewById(R.id.swipeable_content) != null ? row.findViewById(R.id.swipeable_content) : row).performClick();
        await(() -> screen(ControlBottomSheetDialog.class) == null && control.getPayProduct() != null
                && text(control, name) ? control : null, "chosen " + name);
    }

    /** The opaque colour a view is drawn on: its nearest card or background with a colour. */
    private static int colourBehind(View view) {
        for (android.view.ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            View v = (View) p;
            int colour = v instanceof androidx.cardview.widget.CardView ? ((androidx.cardview.widget.CardView) v).getCardBackgroundColor().getDefaultColor()
                    : v.getBackground() instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : 0;
            if (android.graphics.Color.alpha(colour) == 255) return colour;
        }
        return android.graphics.Color.WHITE;
    }

    /** The first view of the type inside the view that shows the text. */
    static <T> T showing(View view, Class<T> type, String part) {
        if (type.isInstance(view) && text(view, part)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T t = showing(((ViewGroup) view).getChildAt(i), type, part);
            if (t != null) return t;
        }
        return null;
    }

    /** The last view of the type inside the view (a form's own controls follow its labels). */
    static <T> T last(View view, Class<T> type) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T t = last(((ViewGroup) view).getChildAt(i), type);
            if (t != null) found = t;
        }
        return found;
    }

    /** Opens the combobox's list as its arrow does and takes the row at the position. */
    static void pick(ComboboxControl box, int position) throws Exception {
        box.findViewById(R.id.arrow_spinner).performClick();
        idle(100);
        ((Spinner) box.findViewById(R.id.value)).setSelection(position);
        idle(100);
    }

    /** The first view of the type inside the view. */
    static View inside(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = inside(((ViewGroup) view).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Clicks the product on the finances screen when it is open, else on the main page's list or,
     * when it is not among the few shown there, on the finances screen its "more" cell opens.
     */
    private static void open(MainPageFragment page, String name) throws Exception {
        RecyclerView list = page.requireView().findViewById(R.id.finances_list);
        if (screen(FinancesFragment.class) == null && click(list, name)) return;
        for (int i = 0; screen(FinancesFragment.class) == null && i < list.getAdapter().getItemCount(); i++)
            if (list.getAdapter().getItemViewType(i) == FinanceAdapter.MORE_PRODUCT) {
                RecyclerView.ViewHolder more = list.getAdapter().createViewHolder(list, FinanceAdapter.MORE_PRODUCT);
                list.getAdapter().bindViewHolder(more, i);
                more.itemView.performClick();
            }
        await(() -> {
            FinancesFragment all = screen(FinancesFragment.class);
            return all != null && all.getView() != null && click(all.requireView().findViewById(R.id.recycler), name) ? all : null;
        }, name + " among the finances");
    }

    /** Clicks the first action of the open product screen's action page named by the string. */
    static void action(int name) throws Exception {
        String label = AppStartTest.activity.getString(name);
        await(() -> {
            ProductActionsFragment actions = screen(ProductActionsFragment.class);
            return actions != null && actions.getView() != null
                    && click(actions.requireView().findViewById(R.id.recycler), label) ? actions : null;
        }, "action " + label);
    }

    /** Binds each item of the list as its adapter does and clicks the one showing the text. */
    private static boolean click(RecyclerView list, String part) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View found = textView(holder.itemView, part);
            for (View v = found; v != null; v = v == holder.itemView ? null : (View) v.getParent())
                if (v.hasOnClickListeners()) return v.performClick();
            if (found != null) return clickable(holder.itemView).performClick();
        }
        return false;
    }

    private static View textView(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = textView(((ViewGroup) view).getChildAt(i), part);
            if (v != null) return v;
        }
        return null;
    }

    /** The item's view that takes the click when the text is not inside it (a row block beside it). */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = clickable(((ViewGroup) view).getChildAt(i));
            if (v != null) return v;
        }
        return null;
    }
}
