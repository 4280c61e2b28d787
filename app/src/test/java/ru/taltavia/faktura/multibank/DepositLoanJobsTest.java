package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.DetailSchedulePaymentDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductTermFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.finance.FinanceAdapter;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;

/**
 * E3 a deposit's details and terms, E4 its top-up from an account (a sum over the account's
 * balance refused), F1 a loan's details, payment schedule and terms, opened from the main page's
 * product list against the bank stand-in (user ivanov, first bank); E1 the deposit products
 * filtered by currency and sum (a sum under every minimum finds none) and a product's terms.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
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

        // F1: back to the products, the loan's debt and next payment, its schedule, its terms
        AppStartTest.activity.onBackPressed();
        AppStartTest.activity.onBackPressed();
        idle(300);
        open(page, "Потребительский кредит");
        LoanDetailFragment loan = shown(LoanDetailFragment.class);
        View v = loan.requireView();
        assertTrue(text(v.findViewById(R.id.loanDetailFragmentMainSum), "315"));
        assertTrue(text(v.findViewById(R.id.loanDetailFragmentNextPaymentSum), "900"));
        assertTrue(text(v, "15.12.2026"));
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
        assertTrue(text(payment.getDialog().getWindow().getDecorView(), "4\u00A0773,33")); // interest: 320 000 x 17.9% / 12
        payment.dismiss();

        AppStartTest.activity.onBackPressed();
        idle(300);
        action(R.string.product_detail_terms);
        LoanPropsFragment loanTerms = shown(LoanPropsFragment.class);
        for (String shown : new String[]{"17.9%", "15.02.2029", "40817810000000000001"})
            assertTrue(shown, text(loanTerms.requireView(), shown));
    }

    @Test
    public void depositProductsFilteredThenTerms() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // E1: the main page's "new product" tile, the showcase's deposit, its filter in dollars
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        assertTrue(tap(item(products, 0), null));
        clickRow(shown(ProductShowcaseFragment.class).requireView().findViewById(R.id.applicationList), "Вклад");
        View filter = await(() -> {
            DepositProductsFilterFragment f = screen(DepositProductsFilterFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "USD") ? f.requireView() : null;
        }, "deposit filter");
        clickRow(filter.findViewById(R.id.currencies_list), "USD");
        // a sum under every dollar deposit's minimum: none found, the app says where to look
        ((EditText) inside(filter.findViewById(R.id.amount), EditText.class)).setText("50");
        filter.findViewById(R.id.btn).performClick();
        await(() -> {
            DepositProductsFragment l = screen(DepositProductsFragment.class);
            return l != null && l.getView() != null && text(l.requireView(), "Все предложения можно посмотреть") ? true : null;
        }, "no deposit for 50 $");
        AppStartTest.activity.onBackPressed();
        View again = await(() -> {
            DepositProductsFilterFragment f = screen(DepositProductsFilterFragment.class);
            return screen(DepositProductsFragment.class) == null && f != null && f.getView() != null ? f.requireView() : null;
        }, "back on the filter");
        ((EditText) inside(again.findViewById(R.id.amount), EditText.class)).setText("500");
        again.findViewById(R.id.btn).performClick();
        RecyclerView found = await(() -> {
            DepositProductsFragment l = screen(DepositProductsFragment.class);
            RecyclerView r = l != null && l.getView() != null ? l.requireView().findViewById(R.id.recycler) : null;
            return r != null && listShows(r, "Вклад «Валютный»") && !listShows(r, "Доходный") ? r : null;
        }, "dollar deposits");
        clickRow(found, "Вклад «Валютный»");
        DepositProductTermFragment terms = shown(DepositProductTermFragment.class);
        assertTrue(text(terms.requireView(), "Вклад в долларах США"));
        assertTrue(text(terms.requireView(), "3.5%") || text(terms.requireView(), "3,5%"));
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

    /** The first view of the type inside the view. */
    private static View inside(View view, Class<?> type) {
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
    private static void action(int name) throws Exception {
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
