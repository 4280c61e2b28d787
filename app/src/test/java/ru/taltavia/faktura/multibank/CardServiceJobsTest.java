package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.CardJobsTest.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.TrnSwitchControl;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardChangePinFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardLimitsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment;

/**
 * The card services as ivanov runs them against the bank stand-in: C4, C5, C8, C9 the settings of
 * "Мир Классическая" (C12: no wallet offered).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardServiceJobsTest extends StartedAppTest {

    /**
     * The card's settings one after another: C4 a new PIN (three digits not taken), C5 operations
     * abroad allowed in its limits, C8 its details sent by SMS, C9 the cheaper SMS-informing tariff.
     */
    @Test
    public void cardSettings() throws Exception {
        CardDetailFragment detail = fromFinances(LoginTest.logIn(), "Мир Классическая", CardDetailFragment.class);
        // C12: neither wallet answers here (TapAndPay never connects, Samsung Pay gives no status): the card offers none
        RecyclerView settings = recycler(page(detail, 2, ProductSettingsFragment.class).requireView());
        assertTrue(!listShows(settings, string(R.string.add_google_pay_card)) && !listShows(settings, string(R.string.add_samsung_pay_card)));
        assertTrue(detail.requireView().findViewById(R.id.productDetailAndroidPayIcon).getVisibility() != View.VISIBLE);
        clickRow(settings, string(R.string.change_card_pin_short));
        CardChangePinFragment pin = shown(CardChangePinFragment.class);
        TextboxControl newPin = await(() -> pin.requireView().findViewWithTag(CardChangePinFragment.CHANGE_PIN_TAG), "PIN field");
        View button = pin.requireView().findViewById(R.id.btn);
        newPin.setText("123");
        idle(100);
        assertTrue(!button.isEnabled());
        newPin.setText("4321");
        idle(100);
        button.performClick();
        done(string(R.string.change_card_pin_success));
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": changeCardPin -> 0")));

        detail = backToCard("Мир Классическая");
        CardJobsTest.clickRow(page(detail, 2, ProductSettingsFragment.class), string(R.string.account_detail_limits));
        CardLimitsFragment limits = shown(CardLimitsFragment.class);
        View abroad = await(() -> switchRow(limits.requireView(), "Операции за границей"), "limits");
        abroad.findViewById(R.id.container).performClick();
        idle(100);
        limits.requireView().findViewById(R.id.btn).performClick();
        await(() -> string(R.string.settings_successfully_saved).equals(String.valueOf(ShadowToast.getTextOfLatestToast())) ? true : null, "limits saved");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setCardLimitsAndTransactionalScheme -> 0")));

        AppStartTest.activity.onBackPressed();
        await(() -> screen(CardLimitsFragment.class) == null ? true : null, "back from limits");
        RecyclerView actions = recycler(page(detail, 0, ProductActionsFragment.class).requireView());
        tapLast(actions, string(R.string.card_details));
        dialogShowing("Реквизиты карты отправлены в SMS").dismiss();

        CardJobsTest.clickRow(page(detail, 2, ProductSettingsFragment.class), string(R.string.sms_notification));
        RecyclerView plans = await(() -> {
            SmsInformingFragment f = screen(SmsInformingFragment.class);
            RecyclerView r = f != null && f.getView() != null ? f.requireView().findViewById(R.id.ratePlanRecyclerView) : null;
            return r != null && listShows(r, "Эконом") ? r : null;
        }, "SMS tariffs");
        for (int i = 0; i < plans.getAdapter().getItemCount(); i++) if (text(item(plans, i), "Эконом")) plans.scrollToPosition(i);
        View economy = await(() -> {
            for (int i = 0; i < plans.getChildCount(); i++) if (text(plans.getChildAt(i), "Эконом")) return plans.getChildAt(i);
            return null;
        }, "economy tariff row");
        economy.findViewById(R.id.ratePlanSwitch).performClick();
        done(string(R.string.sms_informing_enabled));
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": changeCardSmsRatePlan -> 0")));
    }

    /** Back to the card's screen, as the user goes: back until the card or the finances screen shows, where the card is opened. */
    private static CardDetailFragment backToCard(String name) throws Exception {
        for (int i = 0; i < 6; i++) {
            idle(200);
            CardDetailFragment d = screen(CardDetailFragment.class);
            if (d != null && d.isResumed()) return d;
            FinancesFragment f = screen(FinancesFragment.class);
            if (f != null && f.isResumed()) {
                clickRow(recycler(f.requireView()), name);
                return resumed();
            }
            AppStartTest.activity.onBackPressed();
        }
        return resumed();
    }

    /** The dialog that shows the text. */
    private static Dialog dialogShowing(String part) throws Exception {
        return await(() -> {
            SimpleDialogFragment d = screen(SimpleDialogFragment.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing()
                    && text(d.getDialog().getWindow().getDecorView(), part) ? d.getDialog() : null;
        }, "dialog " + part);
    }

    /** The switch row of a form that shows the text. */
    private static View switchRow(View view, String part) {
        if (view instanceof TrnSwitchControl && text(view, part)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = switchRow(((ViewGroup) view).getChildAt(i), part);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the last row of the list that shows the text, scrolled to as the user does. */
    private static void tapLast(RecyclerView list, String part) throws Exception {
        int last = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (item(list, i) != null && text(item(list, i), part)) last = i;
        list.scrollToPosition(last);
        int row = last;
        await(() -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
            return h != null && tap(h.itemView, part) ? true : null;
        }, "last row " + part);
    }
}
