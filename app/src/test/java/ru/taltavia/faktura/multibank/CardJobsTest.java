package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.ui.dialog.selectItemBottomSheet.StringItemBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.CardChangeStateFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment;

/**
 * The card jobs as ivanov runs them from the main page against the bank stand-in: C1 the card
 * "Мир Классическая" opened from the products list (name, balance, its info and tariff codes, the
 * history tab), C3 its temporary block, confirmed by the bank and shown on the card's screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardJobsTest extends StartedAppTest {

    @Test
    public void cardDetailsThenTemporaryBlock() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        CardDetailFragment detail = openCard(page);
        View top = detail.requireView();
        assertEquals("Мир Классическая", ((TextView) top.findViewById(R.id.text_name)).getText().toString());
        assertTrue(((TextView) top.findViewById(R.id.main_sum)).getText().toString(), text(top.findViewById(R.id.main_sum), "000,50"));

        // C1: the info and the tariff codes of the card, each on its own screen
        clickRow(page(detail, 0, ProductActionsFragment.class), "Дополнительная информация");
        assertTrue(text(infoScreen("Дополнительная информация"), "Кэшбэк за покупки"));
        clickRow(page(detail, 0, ProductActionsFragment.class), "Тарифы");
        View rates = infoScreen("Тарифы");
        assertTrue(text(rates, "Обслуживание карты") && text(rates, "99"));
        // the history tab lists the card's operations
        PfmProductOperationsFragment history = page(detail, 1, PfmProductOperationsFragment.class);
        await(() -> itemShowing(recycler(history.requireView()), "ООО «Продукты»"), "card history");

        // C3: a temporary block (its terms shown for the chosen reason), confirmed with the tick
        clickRow(page(detail, 2, ProductSettingsFragment.class), "Заблокировать карту");
        CardChangeStateFragment lock = changeState("без возможности разблокировки");
        lock.requireView().findViewById(R.id.fragment_lock_card_stringItemChooser).performClick();
        StringItemBottomSheetDialog reasons = await(() -> screen(StringItemBottomSheetDialog.class), "reasons");
        clickRow(recycler(reasons.requireView()), "Временная блокировка");
        changeState("Карту можно будет разблокировать в приложении");
        confirm(lock, "Карта заблокирована");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": lockCard -> 0")));
        AppStartTest.activity.onBackPressed();
        TextView status = resumed().requireView().findViewById(R.id.productDetailStatusCardText);
        assertEquals("Карта заблокирована", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    /** Clicks the card on the main page's products list, as the user does, and waits for its screen. */
    private static CardDetailFragment openCard(MainPageFragment page) throws Exception {
        clickRow(page.requireView().findViewById(R.id.finances_list), "Мир Классическая");
        return resumed();
    }

    private static CardDetailFragment resumed() throws Exception {
        return await(() -> {
            CardDetailFragment d = screen(CardDetailFragment.class);
            return d != null && d.isResumed() ? d : null;
        }, "card screen");
    }

    /** Selects the tab of the card screen and returns the page it shows. */
    private static <T extends Fragment> T page(CardDetailFragment detail, int tab, Class<T> type) throws Exception {
        ((TabLayout) detail.requireView().findViewById(R.id.productDetailTabLayout)).getTabAt(tab).select();
        ViewPager pager = detail.requireView().findViewById(R.id.productDetailViewPager);
        return await(() -> {
            T p = find(detail.getChildFragmentManager(), type);
            return pager.getCurrentItem() == tab && p != null && p.getView() != null ? p : null;
        }, "tab " + tab);
    }

    private static View infoScreen(String title) throws Exception {
        CardInfoFragment info = await(() -> {
            CardInfoFragment f = screen(CardInfoFragment.class);
            return f != null && f.isResumed() && text(f.requireView(), title) ? f : null;
        }, title);
        View shown = bound(recycler(info.requireView()));
        AppStartTest.activity.onBackPressed();
        await(() -> screen(CardInfoFragment.class) == null ? true : null, "back from " + title);
        return shown;
    }

    private static CardChangeStateFragment changeState(String shown) throws Exception {
        return await(() -> {
            CardChangeStateFragment f = screen(CardChangeStateFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), shown) ? f : null;
        }, "state screen with " + shown);
    }

    /** Ticks the agreement and presses the button; waits for the bank's message on the screen. */
    private static void confirm(CardChangeStateFragment screen, String message) throws Exception {
        View view = screen.requireView();
        view.findViewById(R.id.layout_checkbox).performClick();
        assertTrue(((CheckBox) view.findViewById(R.id.checkbox)).isChecked());
        view.findViewById(R.id.btn_block).performClick();
        await(() -> text(view.findViewById(R.id.empty_text), message) ? true : null, message);
    }

    private static <T extends Fragment> void clickRow(T page, String part) throws Exception {
        clickRow(recycler(page.requireView()), part);
    }
}
