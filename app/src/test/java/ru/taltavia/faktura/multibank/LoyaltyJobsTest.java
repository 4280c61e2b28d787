package ru.taltavia.faktura.multibank;

import com.google.android.material.tabs.TabLayout;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.ui.fragment.BonusOperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import org.robolectric.shadows.ShadowToast;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.ui.fragment.CompensationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;

/**
 * P2 as ivanov runs it from the main page against the bank stand-in: the card's bonus history, a
 * purchase compensated with bonuses (one too dear for the bonus balance refused by the bank first).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoyaltyJobsTest extends StartedAppTest {

    /**
     * P2: the card's bonus programme, its history tab with the purchases bonuses were accrued for;
     * the supermarket's purchase (2 351 bonuses of 1 250) refused, the communication bill's compensated
     * with 500; the bonus balance, opened again, is 750; 250 of them sent to the dollar account, credited at the rate.
     */
    @Test
    public void bonusOperationsAndCompensation() throws Exception {
        compensate(PaymentJobsTest.logIn(), "350,40");
        PaymentJobsTest.dismissMessage("Недостаточно бонусов");
        // back from the compensation once asked for: the main page
        AppStartTest.activity.onBackPressed();
        compensate(await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() && p.getView() != null && p.getView().isShown() ? p : null;
        }, "main page"), "-500");
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": loyaltyCashback -> 0")) && windowsShow("Компенсация выполнена") ? true : null, "purchase compensated");
        screen(ConfirmedDialog.class).requireDialog().findViewById(android.R.id.button1).performClick();
        MainPageFragment page = await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() && p.getView() != null ? p : null;
        }, "main page again");
        cardAction(page, "Бонусная программа");
        LoyaltyFragment loyalty = shown(LoyaltyFragment.class, "750", "bonus balance after the compensation");
        // the programme's "Перевод бонусов": 250 of them to the dollar account, the bonuses lower and the account credited at the rate
        LoyaltyBonusesFragment bonuses = await(() -> find(loyalty.getChildFragmentManager(), LoyaltyBonusesFragment.class), "bonus actions");
        clickRow(bonuses.requireView().findViewById(R.id.recycler), "Перевод бонусов");
        TransferInnerFragment transfer = transferForm("bonus transfer form");
        TransferJobsTest.choose(transfer.requireView().findViewById(R.id.account_to), "Валютный счёт");
        ((TextboxControl) transfer.getSumView()).setText("250");
        idle(700);
        transfer.requireView().findViewById(R.id.btn).performClick();
        await(() -> screen(TransferInnerFragment.class) == null && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Бонусы переведены") ? true : null, "bonuses transferred");
        // read back: the credit of 250 ₽ at the bank's 92,50 ₽ a dollar (2,70 $) among the main page's operations,
        // the account's 1 500 $ now 1 502,70 $, the programme's balance 500
        for (int i = 0; i < 6 && !(FragmentHelper.getLastInBackStack(AppStartTest.activity) instanceof MainPageFragment); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        page.onRefresh();
        await(() -> listShows(page.requireView().findViewById(R.id.recent_operation_list), "Перевод бонусов")
                && listShows(page.requireView().findViewById(R.id.recent_operation_list), "2,70") ? true : null, "the account credited");
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        assertTrue(tap(item(products, products.getAdapter().getItemCount() - 1), null));
        await(() -> {
            ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment f = screen(ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment.class);
            RecyclerView all = f != null && f.getView() != null ? f.requireView().findViewById(R.id.recycler) : null;
            return all != null && text(itemShowing(all, "Валютный счёт"), "502,70") ? true : null;
        }, "the dollar account's balance");
        AppStartTest.activity.onBackPressed();
        await(() -> screen(ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment.class) == null && page.isResumed() ? page : null, "main page after the products");
        cardAction(page, "Бонусная программа");
        shown(LoyaltyFragment.class, "500", "bonus balance after the transfer");
    }

    /** From the main page: the card's screen, then its action with the name. */
    static void cardAction(MainPageFragment page, String action) throws Exception {
        clickRow(page.requireView().findViewById(R.id.finances_list), "Мир Классическая");
        CardDetailFragment card = shown(CardDetailFragment.class);
        ProductActionsFragment actions = await(() -> find(card.getChildFragmentManager(), ProductActionsFragment.class), "card actions");
        clickRow(recycler(actions.requireView()), action);
    }

    /** From the main page: the card's bonus history, the purchase's detail, "compensate", confirmed. */
    private static void compensate(MainPageFragment page, String purchase) throws Exception {
        cardAction(page, "Бонусная программа");
        LoyaltyFragment loyalty = await(() -> {
            LoyaltyFragment f = screen(LoyaltyFragment.class);
            return f != null && f.getView() != null && ((TabLayout) f.requireView().findViewById(R.id.tabLayout)).getTabCount() > 1 ? f : null;
        }, "bonus programme");
        ((TabLayout) loyalty.requireView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        BonusOperationsFragment history = await(() -> {
            BonusOperationsFragment f = screen(BonusOperationsFragment.class);
            return f != null && f.isResumed() && f.getView() != null && itemShowing(f.requireView().findViewById(R.id.recycler_view), purchase) != null ? f : null;
        }, "bonus history");
        RecyclerView list = history.requireView().findViewById(R.id.recycler_view);
        // the row's sum sits outside its tap area (swipeable_content)
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View row = list.getChildAt(i).findViewById(R.id.swipeable_content);
                if (row != null && text(list.getChildAt(i), purchase) && row.performClick()) return true;
            }
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                android.view.View bound = item(list, i);
                if (bound == null || !text(bound, purchase)) continue;
                // drawn without native graphics the pager gives the list no height: the row as its adapter binds it
                if (list.getHeight() == 0) return bound.findViewById(R.id.swipeable_content).performClick() ? true : null;
                list.scrollToPosition(i);
            }
            return null;
        }, "row " + purchase);
        PfmOperationDetailFragment detail = shown(PfmOperationDetailFragment.class);
        await(() -> detail.requireView().findViewById(R.id.bonus_btn).isShown() ? detail : null, "compensation offered").requireView()
                .findViewById(R.id.bonus_btn).performClick();
        CompensationFragment compensation = shown(CompensationFragment.class);
        compensation.requireView().findViewById(R.id.btn).performClick();
    }
}
