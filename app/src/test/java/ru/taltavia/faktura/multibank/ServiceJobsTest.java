package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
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
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.ValidateControl;
import ru.taltavia.faktura.multibank.ui.fragment.AutoPaymentsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ChooseServiceFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PhoneAutoPaymentFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.PaymentForServicesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SubscriptionFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.courses_fragment.CoursesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment.AboutBankFragment;
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragment;
import ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment.ServiceSelectFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge.ChargePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionFragment;

/**
 * The service jobs as ivanov runs them against the bank stand-in: G20 the exchange rates from the
 * "More" tab's page about the bank; G19 the main page's search, typed and spoken; G17 a mobile auto-payment created,
 * listed, reopened with its own sums and deleted; G14 the payment bot by INN; G13 a mobile top-up (its empty sum refused by the form) and a home internet
 * payment from the payments tab's catalogue, a fine from theirs, named by its kind in the history; G15 services by address; G18 the car's fine found by its
 * subscription and paid, the subscription changed in its place from its form with its number, a tax subscription's form refusing its empty required fields. Run in name order: the fine's payment changes the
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
        await(() -> list.isShown() && list.getChildCount() > 0 && listShows(list, "USD") ? true : null, "rates");
        assertTrue(listShows(list, "EUR"));
        assertTrue(listShows(list, "90,65") || listShows(list, "90.65"));
        // roubles for a dollar, the exchange offered by its word (a logged-in user)
        assertFalse(listShows(list, "$"));
        View convert = courses.requireView().findViewById(R.id.convert);
        assertTrue(convert.isShown() && text(convert, CardJobsTest.string(R.string.currency_exchange)));
    }

    @Test
    public void globalSearchByTextAndVoice() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // G19: typed, a template and a service
        page.requireView().findViewById(R.id.search).performClick();
        SearchFragment search = shown(SearchFragment.class);
        RecyclerView results = search.requireView().findViewById(R.id.search_result_list);
        ((EditText) search.requireView().findViewById(R.id.search)).setText("моб");
        await(() -> listShows(results, "Мобильный телефон") ? true : null, "template found");
        ((EditText) search.requireView().findViewById(R.id.search)).setText("Билайн");
        await(() -> listShows(results, "Билайн") && !listShows(results, "Мобильный телефон") ? true : null, "service found");
        clickRow(results, "Билайн");
        form("phone");

        // spoken: the main page's microphone, the recogniser's answer
        AppStartTest.activity.findViewById(R.id.navigation_main_page).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        await(() -> {
            MainPageFragment f = screen(MainPageFragment.class);
            return screen(ServicePaymentFragment.class) == null && f != null && f.isResumed() && f.getView() != null
                    && f.requireView().findViewById(R.id.mic_button).performClick() ? true : null;
        }, "main page's microphone");
        SearchFragment voice = await(() -> {
            SearchFragment f = screen(SearchFragment.class);
            return f != null && f.isResumed() ? f : null;
        }, "voice search");
        Intent asked = shadowOf(AppStartTest.activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(AppStartTest.activity).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("интернет"))));
        RecyclerView spoken = voice.requireView().findViewById(R.id.search_result_list);
        await(() -> listShows(spoken, "Домашний интернет «Сеть»") ? true : null, "spoken search found");
    }

    @Test
    public void mobileAutoPayment() throws Exception {
        LoginTest.logIn();
        RecyclerView services = payments().requireView().findViewById(R.id.service_recycler);
        // the collapsed grid's sixth place is its "more" icon: tapped, the grid shows all its services
        await(() -> services.getChildCount() >= 6 && services.getChildAt(5).performClick() ? true : null, "all services");
        // each of the bank's services shows its picture from the bank
        for (String tile : new String[]{"МТС", "Билайн", "ЖКУ Москва"}) await(() -> java.util.stream.IntStream.range(0, services.getChildCount()).mapToObj(services::getChildAt)
                .anyMatch(t -> text(t, tile) && ((android.widget.ImageView) t.findViewById(R.id.image)).getDrawable() != null) ? true : null, tile + "'s picture");
        clickRow(services, "Автоплатежи");
        // no auto-payment yet: its form opens; a number of no known operator first
        PhoneAutoPaymentFormFragment form = await(() -> {
            PhoneAutoPaymentFormFragment f = screen(PhoneAutoPaymentFormFragment.class);
            // the form with its account to pay from (the accounts come after the form)
            return f != null && f.getView() != null && control(f.requireView(), "amount", TextboxControl.class) != null
                    && text(control(f.requireView(), "from", ValidateControl.class), "Зарплатная карта") ? f : null;
        }, "auto-payment form");
        View view = form.requireView();
        MobileServiceControl mobile = find(view, MobileServiceControl.class);
        assertFalse(mobile.findViewById(R.id.progress_in_field).isShown()); // no ring before a number is typed
        idle(700); // a user types once the form has settled (the operator list's first selection clears the field's error)
        TextboxControl phone = mobile.findViewById(R.id.phone);
        phone.setText("9991234567");
        await(() -> text(view, "Не удалось определить оператора") ? true : null, "unknown operator");
        phone.setText("9161234567");
        await(() -> "1001".equals(mobile.getValue()) ? true : null, "operator МТС");
        control(view, "amount", TextboxControl.class).setText("350");
        control(view, "thresholdAmount", TextboxControl.class).setText("150");
        control(view, "monthlyLimitAmount", TextboxControl.class).setText("2500");
        idle(500);
        view.findViewById(R.id.btn).performClick();
        AutoPaymentsFragment autoPays = shown(AutoPaymentsFragment.class);
        RecyclerView list = autoPays.requireView().findViewById(R.id.recycler);
        View item = await(() -> screen(PhoneAutoPaymentFormFragment.class) == null ? itemShowing(list, "+7 (916) 123-45-67") : null, "auto-payment listed");
        assertTrue(text(item, "350"));
        // its row opens its form with its own sums
        ProfileJobsTest.touch(await(() -> shownRow(list, "(916) 123"), "its row").findViewById(R.id.phone));
        View saved = await(() -> {
            PhoneAutoPaymentFormFragment f = screen(PhoneAutoPaymentFormFragment.class);
            return f != null && f.getView() != null && control(f.requireView(), "amount", TextboxControl.class) != null ? f.requireView() : null;
        }, "its form");
        for (String[] sum : new String[][]{{"amount", "350"}, {"thresholdAmount", "150"}, {"monthlyLimitAmount", "2500"}})
            assertTrue(sum[0], String.valueOf(control(saved, sum[0], TextboxControl.class).getValue()).replaceAll("\\s", "").matches(sum[1] + "([.,]0+)?"));
        AppStartTest.activity.onBackPressed();
        await(() -> screen(PhoneAutoPaymentFormFragment.class) == null && autoPays.isResumed() ? true : null, "back at the auto-payments");
        // deleted from its row's actions, under the row until a swipe shows them whole beside it
        View row = FinancesJobsTest.row(list, "(916) 123");
        assertTrue(FinancesJobsTest.covered(row));
        FinancesJobsTest.swipe(row);
        assertTrue(FinancesJobsTest.uncovered(row));
        ProfileJobsTest.touch(row.findViewById(R.id.delete_btn));
        await(() -> list.getAdapter() != null && !listShows(list, "(916) 123") ? true : null, "auto-payment deleted");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": phoneAutoPay -> 0")));
    }

    @Test
    public void paymentBotSearch() throws Exception {
        LoginTest.logIn();
        clickRow(payments().requireView().findViewById(R.id.payments_recycler), "Сервисы");
        View bot = shown(PaymentForServicesFragment.class).requireView();
        RecyclerView chat = bot.findViewById(R.id.recycler_chat);
        // G14: by INN; one that no service has first
        clickRow(bot.findViewById(R.id.recycler_choose_props), "ИНН");
        await(() -> listShows(chat, "Введите ИНН") ? true : null, "bot asks for the INN");
        say(bot, "5005005005");
        await(() -> listShows(chat, "Не удалось выполнить запрос") ? true : null, "nothing found");
        say(bot, "770100000");
        ServiceSelectFragment select = shown(ServiceSelectFragment.class);
        RecyclerView found = select.requireView().findViewById(R.id.select_service_list);
        assertTrue(listShows(found, "Домашний интернет «Сеть»"));
        clickRow(found, "ЖКУ Москва");
        form("payerCode");
    }

    @Test
    public void servicesByAddress() throws Exception {
        LoginTest.logIn();
        clickRow(payments().requireView().findViewById(R.id.payments_recycler), "Услуги по адресу");
        // G15: the city and the street chosen from the bank's lists, the house typed; one with no services first
        GetServicesByAddressFragment form = shown(GetServicesByAddressFragment.class);
        View view = form.requireView();
        pick(view, 0, "Моск", "Москва");
        pick(view, 1, "Твер", "Тверская");
        List<TextboxControl> fields = textboxes(view);
        TextboxControl house = fields.get(fields.indexOf(textboxes(view).stream().filter(t -> t instanceof SearchItemControl).toArray()[1]) + 1);
        house.setText("99");
        idle(300);
        view.findViewById(R.id.btn).performClick();
        await(() -> {
            SimpleDialogFragment d = screen(SimpleDialogFragment.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "Нет услуг по адресу") ? d : null;
        }, "no services there").dismiss();
        house.setText("10");
        idle(300);
        view.findViewById(R.id.btn).performClick();
        GroupPaymentFragment found = shown(GroupPaymentFragment.class);
        await(() -> text(found.requireView(), "ЖКУ Москва (ЕПД)") || listShows(recycler(found.requireView()), "ЖКУ Москва (ЕПД)") ? true : null, "services of the home");
    }

    /** Opens the address part's chooser (the n-th field), searches and picks the value. */
    static void pick(View form, int n, String typed, String value) throws Exception {
        SearchItemControl control = (SearchItemControl) textboxes(form).stream().filter(t -> t instanceof SearchItemControl).toArray()[n];
        control.findViewById(R.id.value).performClick();
        SearchItemFragment search = shown(SearchItemFragment.class);
        ((EditText) search.requireView().findViewById(R.id.fragmentFilterSearchText)).setText(typed);
        clickRow(recycler(search.requireView()), value);
        await(() -> screen(SearchItemFragment.class) == null && value.equals(control.getValue()) ? true : null, "chosen " + value);
    }

    static List<TextboxControl> textboxes(View view) {
        List<TextboxControl> all = new ArrayList<>();
        if (view instanceof TextboxControl) all.add((TextboxControl) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.addAll(textboxes(((ViewGroup) view).getChildAt(i)));
        return all;
    }

    @Test
    public void servicePaymentsFromCatalogue() throws Exception {
        LoginTest.logIn();
        // G13: a mobile top-up; the sum left empty first (whole thousands: each log-in waits for the card's "000,50")
        clickRow(payments().requireView().findViewById(R.id.payments_recycler), "Телефон");
        View form = form("phone");
        control(form, "phone", TextboxControl.class).setText("9031234567");
        form.findViewById(R.id.btn).performClick();
        // refused by the form itself, nothing sent to the bank
        await(() -> text(control(form, "op2", TextboxControl.class), "Поле не заполнено") ? true : null, "sum required");
        assertFalse(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": formParamsElfPayService")));
        // over the operator's maximum: the bank's limit as it writes sums
        control(form, "op2", TextboxControl.class).setText("20000");
        idle(500);
        form.findViewById(R.id.btn).performClick();
        await(() -> AccountJobsTest.dialogShowing("Сумма от 1 до 15 000 ₽"), "sum over the maximum");
        screen(SimpleDialogFragment.class).dismiss();
        // under 1: the same words
        control(form, "op2", TextboxControl.class).setText("0,50");
        idle(500);
        form.findViewById(R.id.btn).performClick();
        await(() -> AccountJobsTest.dialogShowing("Сумма от 1 до 15 000 ₽"), "sum under 1");
        screen(SimpleDialogFragment.class).dismiss();
        // the 100 ₽ choice under the sum fills it (the chosen one's words white on its blue, the others' dark on theirs, apart)
        TextboxControl sum = control(form, "op2", TextboxControl.class);
        RecyclerView choices = sum.findViewById(R.id.variant_list);
        await(() -> choices.isShown() && choices.getChildCount() == 3 && text(choices, "200") && text(choices, "500") ? choices : null, "the sum's choices");
        clickRow(choices, "100");
        await(() -> String.valueOf(sum.getValue()).matches("100([.,]0+)?") ? sum : null, "the sum filled by its choice");
        for (int i = 0; i < choices.getChildCount(); i++) {
            android.widget.TextView words = choices.getChildAt(i).findViewById(R.id.itemVariantTitle);
            View under = choices.getChildAt(i).findViewById(R.id.itemVariantBackground);
            assertTrue(words.getText() + " on its chip", under.getHeight() >= words.getHeight() && words.getHeight() > 0
                    && androidx.core.graphics.ColorUtils.calculateContrast(words.getCurrentTextColor(), androidx.core.graphics.ColorUtils.compositeColors(
                    ((android.graphics.drawable.ColorDrawable) under.getBackground()).getColor(), android.graphics.Color.WHITE)) >= 4.5);
            assertTrue(i == 0 || choices.getChildAt(i).getLeft() > choices.getChildAt(i - 1).getRight());
        }
        idle(500);
        form.findViewById(R.id.btn).performClick();
        done("Платёж выполнен");
        PaymentJobsTest.result("Билайн"); // named by the number's operator
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": formParamsElfPayService -> 0")));

        // the home internet from its category's catalogue (900: with the top-up's 100, whole thousands)
        payFromCategory("Домашний интернет", "Сеть", "account", "5550123", "900");
        // the fines' category holds the traffic police's fines, their form by the UIN
        payFromCategory("Штрафы", "Штрафы ГИБДД", "uin", "18810177230000123456", "1000");
        // the history names the fine by its kind
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        HistoryJobsTest.feed(ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment.class, "Штрафы");
    }

    /**
     * The payments tab's category (past the grid's first five, behind the sixth tile that opens them), its catalogue's
     * service tapped, its form's field filled in and the sum paid.
     */
    private static void payFromCategory(String category, String service, String field, String value, String paid) throws Exception {
        RecyclerView grid = payments().requireView().findViewById(R.id.payments_recycler);
        await(() -> grid.getChildCount() > 0 ? grid : null, "the payment categories");
        for (int i = 0; i < grid.getChildCount(); i++)
            if (grid.getChildAt(i).findViewById(R.id.more_item_icon).isShown()) {
                // the sixth tile, which opens the rest, shows its arrow alone: no category's picture
                assertFalse(i != 5 || grid.getChildAt(i).findViewById(R.id.image).isShown());
                grid.getChildAt(i).performClick();
            }
        await(() -> listShows(grid, category) ? grid : null, "the section opened");
        clickRow(grid, category);
        ChooseServiceFragment choose = shown(ChooseServiceFragment.class);
        ExpandableListView list = find(choose.requireView(), ExpandableListView.class);
        View row = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), service)) return list.getChildAt(i);
            return null;
        }, "services of the category");
        list.performItemClick(row, list.getPositionForView(row), 0);
        View form = form(field);
        control(form, field, TextboxControl.class).setText(value);
        control(form, "op2", TextboxControl.class).setText(paid);
        idle(500);
        form.findViewById(R.id.btn).performClick();
        done("Платёж выполнен");
    }

    @Test
    public void stateChargeSubscriptions() throws Exception {
        LoginTest.logIn();
        clickRow(payments().requireView().findViewById(R.id.service_recycler), "Подписки");
        SubscriptionsFragment subscriptions = shown(SubscriptionsFragment.class);
        RecyclerView list = subscriptions.requireView().findViewById(R.id.recycler);
        // G18: the car's fine found by its subscription, paid
        await(() -> list.getAdapter() != null && listShows(list, "Мой автомобиль") ? true : null, "subscriptions");
        assertTrue(listShows(list, "СТС 77АА123456"));
        clickRow(list, "Мой автомобиль");
        ChargeSubscriptionFragment charges = shown(ChargeSubscriptionFragment.class);
        clickRow(charges.requireView().findViewById(R.id.chargeRecycler), "Штрафы ГИБДД");
        ChargePaymentFragment pay = shown(ChargePaymentFragment.class, "500", "charge form");
        idle(500);
        pay.requireView().findViewById(R.id.btn).performClick();
        done("Начисление оплачено");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": subscriptionPayService -> 0")));

        // a tax subscription by INN sent with its required fields empty: the app asks for them
        clickRow(payments().requireView().findViewById(R.id.service_recycler), "Подписки");
        RecyclerView again = shown(SubscriptionsFragment.class).requireView().findViewById(R.id.recycler);
        // the car's subscription deleted from its row's actions, shown whole by a swipe
        View car = FinancesJobsTest.row(again, "Мой автомобиль");
        assertTrue(FinancesJobsTest.covered(car));
        FinancesJobsTest.swipe(car);
        assertTrue(FinancesJobsTest.uncovered(car));
        // changed first by its "Изменить": its form shows its number; saved, it takes the old one's place
        ProfileJobsTest.touch(car.findViewById(R.id.edit_btn));
        View edit = await(() -> {
            SubscriptionFormFragment f = screen(SubscriptionFormFragment.class);
            TextboxControl number = f == null || f.getView() == null ? null : control(f.requireView(), "abonentId", TextboxControl.class);
            return number != null && "77АА123456".equals(number.getValue()) ? f.requireView() : null;
        }, "subscription form with its number");
        find(edit.findViewById(R.id.form_layout), TextboxControl.class).setText("Моя машина");
        control(edit, "abonentId", TextboxControl.class).setText("77ВВ654321");
        edit.findViewById(R.id.btn).performClick();
        ConfirmedDialog saved = await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "Подписка изменена") ? d : null;
        }, "subscription changed");
        ((AlertDialog) saved.getDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> screen(ConfirmedDialog.class) == null && screen(SubscriptionFormFragment.class) == null ? true : null, "back to the subscriptions");
        RecyclerView edited = shown(SubscriptionsFragment.class).requireView().findViewById(R.id.recycler);
        await(() -> edited.getAdapter() != null && listShows(edited, "Моя машина") ? true : null, "changed subscription listed");
        assertTrue(listShows(edited, "СТС 77ВВ654321"));
        assertEquals(1, java.util.stream.IntStream.range(0, edited.getAdapter().getItemCount()).filter(i -> text(item(edited, i), "СТС 77")).count());
        car = FinancesJobsTest.row(edited, "Моя машина");
        FinancesJobsTest.swipe(car);
        ProfileJobsTest.touch(car.findViewById(R.id.delete_btn));
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setSubscriptionNotifications -> 0")) && !listShows(edited, "Моя машина") ? true : null, "subscription deleted");
        await(() -> {
            for (int i = 0; i < edited.getChildCount(); i++)
                if (text(edited.getChildAt(i), "Налоги")) return edited.getChildAt(i).findViewById(R.id.add_btn).performClick() ? true : null;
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
        java.util.ArrayList<View> refusal = new java.util.ArrayList<>();
        view.findViewsWithText(refusal, "Поле не заполнено", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) refusal.get(0)).getCurrentTextColor(), android.graphics.Color.WHITE) >= 4.5);
    }

    static PaymentsWithTemplatesFragment payments() throws Exception {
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

    /** The service form once it shows the field. */
    static View form(String reqKey) throws Exception {
        return await(() -> {
            ServicePaymentFragment f = screen(ServicePaymentFragment.class);
            return f != null && f.getView() != null && control(f.requireView(), reqKey, ValidateControl.class) != null ? f.requireView() : null;
        }, "form with " + reqKey);
    }

    private static void done(String message) throws Exception {
        await(() -> {
            ConfirmedPaymentFragment f = screen(ConfirmedPaymentFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), message) ? f : null;
        }, message);
    }

    /**
     * Types the message into the bot's field and sends it, as a user does, not within the bot's first
     * 300 ms, where it takes a search as the replay of an earlier one and sends none.
     */
    private static void say(View bot, String message) throws Exception {
        await(() -> bot.findViewById(R.id.send_message).isEnabled() ? true : null, "bot waits for text");
        idle(400);
        ((android.widget.EditText) bot.findViewById(R.id.send_message)).setText(message);
        bot.findViewById(R.id.img_chat_send_message).performClick();
        idle(400);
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
