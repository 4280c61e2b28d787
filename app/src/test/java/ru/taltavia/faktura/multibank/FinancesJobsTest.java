package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.adapter.FinancesAdapter;
import ru.taltavia.faktura.multibank.ui.dialog.ChangeProductNameDialog;
import ru.taltavia.faktura.multibank.ui.dialog.ObjectsFilterDialog;
import ru.taltavia.faktura.multibank.ui.fragment.DepositPropsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.HiddenFinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;

/**
 * B2 as the user runs it from the main page, against the bank stand-in (stubs/bank-server, user
 * ivanov): all his products on the finances screen, then its filter showing the closed deposit, and its terms;
 * B2, B3 its rows swiped to their actions (hide, rename, show).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FinancesJobsTest extends StartedAppTest {

    @Test
    public void allProductsThenFilterShowsClosedDeposit() throws Exception {
        RecyclerView list = finances(LoginTest.logIn());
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

    /** B2, B3: a product's row shows only the product until swiped; swiped, its actions whole beside it, each working. */
    @Test
    public void productRowsSwipedToTheirActions() throws Exception {
        RecyclerView list = finances(LoginTest.logIn());
        View deposit = row(list, "Вклад «Надёжный»");
        assertTrue(covered(deposit));
        swipe(deposit);
        assertTrue(uncovered(deposit));
        ProfileJobsTest.touch(deposit.findViewById(R.id.rename_btn));
        await(() -> screen(ChangeProductNameDialog.class), "rename").dismiss();
        ProfileJobsTest.touch(deposit.findViewById(R.id.hide_btn));
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setProductVisibility -> 0")) && !listShows(list, "Вклад «Надёжный»") ? true : null, "hidden");
        clickRow(list, "Скрытые");
        View again = row(recycler(shown(HiddenFinancesFragment.class).requireView()), "Вклад «Надёжный»");
        swipe(again);
        assertTrue(uncovered(again));
        ProfileJobsTest.touch(again.findViewById(R.id.show_btn));
        await(() -> AppStartTest.bankLog.stream().filter(l -> l.contains(": setProductVisibility -> 0")).count() > 1 ? true : null, "shown again");
    }

    /** The finances screen from the main page's product list, whose last tile ("more") opens it; its list. */
    private static RecyclerView finances(MainPageFragment page) throws Exception {
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        RecyclerView.Adapter adapter = products.getAdapter();
        RecyclerView.ViewHolder more = adapter.createViewHolder(products, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.bindViewHolder(more, adapter.getItemCount() - 1);
        assertTrue(tap(more.itemView, null));
        return await(() -> {
            FinancesFragment f = screen(FinancesFragment.class);
            RecyclerView r = f != null && f.getView() != null ? f.requireView().findViewById(R.id.recycler) : null;
            return r != null && r.getAdapter() instanceof FinancesAdapter && itemShowing(r, "Зарплатная карта") != null ? r : null;
        }, "products in the finances");
    }

    /** The row the list shows with the text, scrolled to as the user does. */
    static View row(RecyclerView list, String part) throws Exception {
        return await(() -> {
            View row = list.getAdapter() == null ? null : shownRow(list, part);
            if (list.getAdapter() == null || row != null && row.getBottom() <= list.getHeight()) return row;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (item(list, i) != null && text(item(list, i), part)) list.scrollToPosition(i);
            if (row != null) list.scrollBy(0, row.getBottom() - list.getHeight());
            return null;
        }, "row " + part);
    }

    /** A finger drawn across the swipe row from its end to its start, as the user opens its actions. */
    static void swipe(View row) throws Exception {
        Rect r = rect(row);
        float y = r.centerY();
        long t = android.os.SystemClock.uptimeMillis();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.right - 10, y, 0));
        for (int i = 1; i <= 10; i++) row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, r.right - 10 - i * (r.width() - 20) / 10f, y, 0));
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, r.left + 10, y, 0));
        idle(300);
        picture("swiped");
    }

    /** Unswiped, the row's actions lie under its opaque content. */
    static boolean covered(View row) {
        View content = row.findViewById(R.id.swipeable_content);
        return content.getBackground() != null && content.getBackground().getCurrent().getOpacity() == PixelFormat.OPAQUE
                && rect(content).contains(rect(row.findViewById(R.id.actions)));
    }

    /** Swiped, each action the row shows lies whole in the row beside its content, its words in it. */
    static boolean uncovered(View row) {
        Rect content = rect(row.findViewById(R.id.swipeable_content)), all = rect(row);
        ViewGroup actions = row.findViewById(R.id.actions);
        int shown = 0;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (actions.getChildAt(i).getVisibility() != View.VISIBLE) continue;
            TextView words = (TextView) ((ViewGroup) actions.getChildAt(i)).getChildAt(0);
            Rect w = rect(words);
            if (words.length() == 0 || !all.contains(w) || Rect.intersects(content, w)
                    || words.getLayout().getHeight() > words.getHeight() - words.getTotalPaddingTop() - words.getTotalPaddingBottom()) return false;
            shown++;
        }
        return shown > 0;
    }

    static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
