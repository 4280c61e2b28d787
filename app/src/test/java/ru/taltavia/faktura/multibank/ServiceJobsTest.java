package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.MobileServiceControl;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.AutoPaymentsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ChooseServiceFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PhoneAutoPaymentFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SubscriptionFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragment;
import ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment.ServiceSelectFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionFragment;

/**
 * The service jobs as ivanov runs them against the bank stand-in: G20 the exchange rates from the
 * "More" tab's page about the bank; G18 the car's fine found by its subscription and paid, a tax
 * subscription's form refusing its empty required fields. Run in name order: the fine's payment changes the
 * salary card's balance that each log-in waits for.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServiceJobsTest extends StartedAppTest {

    @Test
    public void exchangeRates() throws Exception {
        LoginTest.logIn();
        AppStartTest.activity.findViewById(R.id.navigation_more_page).performClick();
        AboutBankFragment about = shown(AboutBankFragment.class);
        about.requireView().findViewById(R.id.rateAll).performClick();
        CoursesFragment courses = shown(CoursesFragment.class);
        RecyclerView list = courses.requireView().findViewById(R.id.courses);
        await(() -> list.getAdapter() != null && listShows(list, "USD") ? true : null, "rates");
        assertTrue(listShows(list, "EUR"));
        assertTrue(listShows(list, "90,65") || listShows(list, "90.65"));
    }

    @Test
    public void stateChargeSubscriptions() throws Exception {
        LoginTest.logIn();
        clickRow(payments().requireView().findViewById(R.id.service_recycler), "Подписки");
        SubscriptionsFragment subscriptions = shown(SubscriptionsFragment.class);
        RecyclerView list = subscriptions.requireView().findViewById(R.id.recycler);
        // G18: the car's fine found by its subscription, paid
        await(() -> list.getAdapter() != null && listShows(list, "Мой автомобиль") ? true : null, "subscriptions");
        clickRow(list, "Мой автомобиль");
        ChargeSubscriptionFragment charges = shown(ChargeSubscriptionFragment.class);
        clickRow(charges.requireView().findViewById(R.id.chargeRecycler), "Штрафы ГИБДД");
        ChargePaymentFragment pay = await(() -> {
            ChargePaymentFragment f = screen(ChargePaymentFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "500") ? f : null;
        }, "charge form");
        idle(500);
        pay.requireView().findViewById(R.id.btn).performClick();
        done("Начисление оплачено");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": subscriptionPayService -> 0")));

        // a tax subscription by INN sent with its required fields empty: the app asks for them
        clickRow(payments().requireView().findViewById(R.id.service_recycler), "Подписки");
        RecyclerView again = shown(SubscriptionsFragment.class).requireView().findViewById(R.id.recycler);
        await(() -> {
            for (int i = 0; i < again.getChildCount(); i++)
                if (text(again.getChildAt(i), "Налоги")) return again.getChildAt(i).findViewById(R.id.add_btn).performClick() ? true : null;
            return null;
        }, "add a tax subscription");
        SubscriptionFormFragment form = await(() -> {
            SubscriptionFormFragment f = screen(SubscriptionFormFragment.class);
            return f != null && f.getView() != null && control(f.requireView(), "abonentId", TextboxControl.class) != null ? f : null;
        }, "subscription form");
        View view = form.requireView();
        find(view, TextboxControl.class).setText("Мои налоги");
        view.findViewById(R.id.btn).performClick();
        await(() -> text(view, "Поле не заполнено") ? true : null, "INN required");
    }

    private static PaymentsWithTemplatesFragment payments() throws Exception {
        AppStartTest.activity.findViewById(R.id.navigation_pay_page).performClick();
        idle(300);
        // the first time, the QR payment's introduction covers the tab: closed with back
        if (screen(OnBoardingFragment.class) != null) {
            shown(OnBoardingFragment.class);
            AppStartTest.activity.onBackPressed();
        }
        return await(() -> {
            PaymentsWithTemplatesFragment p = screen(PaymentsWithTemplatesFragment.class);
            return p != null && p.getView() != null && ((RecyclerView) p.requireView().findViewById(R.id.payments_recycler)).getAdapter() != null ? p : null;
        }, "payments tab");
    }

    private static void done(String message) throws Exception {
        await(() -> {
            ConfirmedPaymentFragment f = screen(ConfirmedPaymentFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), message) ? f : null;
        }, message);
    }

    /** The form's control for the request key. */
    static <T extends ValidateControl> T control(View view, String reqKey, Class<T> type) {
        if (type.isInstance(view) && reqKey.equals(((ValidateControl) view).getReqKey())) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T c = control(((ViewGroup) view).getChildAt(i), reqKey, type);
            if (c != null) return c;
        }
        return null;
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T c = find(((ViewGroup) view).getChildAt(i), type);
            if (c != null) return c;
        }
        return null;
    }
}
