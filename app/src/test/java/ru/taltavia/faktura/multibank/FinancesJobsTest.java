package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DepositPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;

/**
 * B2 as the user runs it from the main page, against the bank stand-in (stubs/bank-server, user
 * ivanov): all his products on the finances screen, then its filter showing the closed deposit, and its terms.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FinancesJobsTest extends StartedAppTest {

    @Test
    public void allProductsThenFilterShowsClosedDeposit() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // the main page's product list ends with "more", which opens the finances screen
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        RecyclerView.Adapter adapter = products.getAdapter();
        RecyclerView.ViewHolder more = adapter.createViewHolder(products, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.bindViewHolder(more, adapter.getItemCount() - 1);
        assertTrue(tap(more.itemView, null));
        RecyclerView list = await(() -> {
            FinancesFragment f = screen(FinancesFragment.class);
            RecyclerView r = f != null && f.getView() != null ? f.requireView().findViewById(R.id.recycler) : null;
            return r != null && r.getAdapter() instanceof FinancesAdapter && itemShowing(r, "Зарплатная карта") != null ? r : null;
        }, "products in the finances");
        // each by name with its sum (a card with its account's)
        String[][] shown = {{"Зарплатная карта", "000,50"}, {"Валютный счёт", "500"}, {"Накопительный счёт", "000"},
                {"Мир Классическая", ""}, {"Mastercard Platinum", ""}, {"Вклад «Надёжный»", "300"}, {"Потребительский кредит", "315"}};
        for (String[] p : shown) {
            View item = itemShowing(list, p[0]);
            assertTrue(p[0], item != null && text(item, p[1]));
        }
        // the closed deposit is left out until the filter asks for closed deposits
        assertNull(itemShowing(list, "Вклад «Сезонный»"));
        FinancesFragment finances = screen(FinancesFragment.class);
        finances.requireView().findViewById(R.id.financesFilterButton).performClick();
        ObjectsFilterDialog filter = await(() -> {
            ObjectsFilterDialog d = screen(ObjectsFilterDialog.class);
            return d != null && d.getView() != null ? d : null;
        }, "filter");
        CheckboxControl deposits = filter.requireView().findViewById(R.id.deposit_checkbox);
        assertTrue(deposits.getVisibility() == View.VISIBLE && !deposits.isChecked());
        deposits.findViewById(R.id.value).performClick();
        assertTrue(deposits.isChecked());
        filter.requireView().findViewById(R.id.button_ok).performClick();
        View closed = await(() -> itemShowing(list, "Вклад «Сезонный»"), "closed deposit shown");
        assertTrue(text(closed, "Вклад закрыт"));
        assertTrue(itemShowing(list, "Надёжный") != null && itemShowing(list, "Зарплатная карта") != null);
        // its terms: its account in its currency, the sum it was opened with, its interest paid
        clickRow(list, "Вклад «Сезонный»");
        DepositLoanJobsTest.action(R.string.product_detail_terms);
        View terms = shown(DepositPropsFragment.class).requireView();
        assertTrue(text(terms, "42305810000000000012 (RUB)") && text(terms, "100\u00A0000") && text(terms, "6\u00A0016,44"));
    }
}
