package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import ru.taltavia.faktura.multibank.model.forms.SearchItemControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment.GetServicesByAddressFragment;
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment.GroupPaymentSaveTemplateDialog;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment.PreFinalServiceListFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment;

/**
 * The group payment jobs as ivanov runs them against the bank stand-in: I6 the services found at
 * the home's address (none picked: the app asks to pick), both saved as a new group, read back
 * with a template of each; I5 a group of two
 * templates paid in one go (none picked: the app's message), each template's form confirmed in
 * turn, the bank's list of the held payments (the top-up edited from its row, in its place) paid, the new balance and the payments on the main page;
 * the address group's housing row, its fee confirmed and taken, the history naming the payments by their kind.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GroupPaymentJobsTest extends StartedAppTest {

    @Test
    public void a_groupFromServicesAtAddress() throws Exception {
        LoginTest.logIn();
        // I6: the services found at the home's address (G15's route)
        clickRow(ServiceJobsTest.payments().requireView().findViewById(R.id.payments_recycler), "Услуги по адресу");
        GetServicesByAddressFragment form = shown(GetServicesByAddressFragment.class);
        View view = form.requireView();
        ServiceJobsTest.pick(view, 0, "Моск", "Москва");
        ServiceJobsTest.pick(view, 1, "Твер", "Тверская");
        List<TextboxControl> fields = ServiceJobsTest.textboxes(view);
        fields.get(fields.indexOf(fields.stream().filter(t -> t instanceof SearchItemControl).toArray()[1]) + 1).setText("10");
        idle(300);
        view.findViewById(R.id.btn).performClick();
        GroupPaymentFragment found = shown(GroupPaymentFragment.class);
        RecyclerView services = found.requireView().findViewById(R.id.groupPaymentRecycler);
        // none picked yet: the app asks to pick services and offers no saving
        await(() -> listShows(services, "ЖКУ Москва (ЕПД)") && listShows(services, "Домашний интернет «Сеть»")
                && text(found.requireView(), "Выберите услуги") && !found.requireView().findViewById(R.id.groupPaymentSaveTemplate).isShown() ? found : null, "services of the home");

        // both picked, saved as a new group
        clickRow(services, "ЖКУ Москва (ЕПД)");
        clickRow(services, "Домашний интернет «Сеть»");
        await(() -> marked(services, "ЖКУ Москва (ЕПД)", R.id.select) && marked(services, "Домашний интернет «Сеть»", R.id.select) ? services : null, "each picked service marked");
        View save = found.requireView().findViewById(R.id.groupPaymentSaveTemplate);
        await(() -> save.isShown() ? save : null, "two picked").performClick();
        GroupPaymentSaveTemplateDialog how = shown(GroupPaymentSaveTemplateDialog.class);
        how.requireView().findViewById(R.id.groupSaveDialogCreateGroup).performClick();
        CreateTemplateGroupDialogFragment created = shown(CreateTemplateGroupDialogFragment.class);
        created.requireView().findViewById(R.id.createTemplateGroupFragmentCloseButton).performClick();

        // read back: the bank's new group "Услуги по адресу" with a template of each service
        clickRow(shown(TemplatesFragment.class).requireView().findViewById(R.id.templatesFragmentList), "Услуги по адресу");
        TemplateGroupViewFragment group = shown(TemplateGroupViewFragment.class);
        RecyclerView members = group.requireView().findViewById(R.id.templateGroupViewRecycler);
        await(() -> text(group.requireView(), "Услуги по адресу") && listShows(members, "ЖКУ Москва (ЕПД)")
                && listShows(members, "Домашний интернет «Сеть»")
                && !group.requireView().findViewById(R.id.templateGroupProgress).isShown() ? group : null, "the group's templates");
    }

    @Test
    public void b_payTemplateGroup() throws Exception {
        LoginTest.logIn();
        // I5: a group of the savings transfer and the mobile top-up (5 000 and 500 from the salary card)
        TemplateJobsTest.hubTemplates(true, "На накопительный");
        AppStartTest.activity.findViewById(R.id.templates_show_all).performClick();
        shown(TemplatesFragment.class).requireView().findViewById(R.id.templatesFragmentCreateGroupButton).performClick();
        CreateTemplateGroupFragment create = shown(CreateTemplateGroupFragment.class);
        TemplateJobsTest.check(create.requireView().findViewById(R.id.createTemplateGroupTemplatesList), "На накопительный", R.id.templateCheckbox);
        TemplateJobsTest.check(create.requireView().findViewById(R.id.createTemplateGroupTemplatesList), "Мобильный телефон", R.id.templateCheckbox);
        ((TextboxControl) create.requireView().findViewById(R.id.groupName)).setText("Счета");
        create.requireView().findViewById(R.id.createTemplateFragmentCreateButton).performClick();
        shown(CreateTemplateGroupDialogFragment.class).requireView().findViewById(R.id.createTemplateGroupFragmentCloseButton).performClick();
        clickRow(shown(TemplatesFragment.class).requireView().findViewById(R.id.templatesFragmentList), "Счета");
        TemplateGroupViewFragment group = shown(TemplateGroupViewFragment.class);
        View checkout = group.requireView().findViewById(R.id.templateGroupButton);
        await(() -> checkout.isEnabled() ? checkout : null, "the group's checkout").performClick();

        // none picked: the app's message; then all of them
        TemplateGroupPayFragment pay = shown(TemplateGroupPayFragment.class);
        RecyclerView picks = pay.requireView().findViewById(R.id.templateGroupPayRecycler);
        await(() -> listShows(picks, "На накопительный") && listShows(picks, "Мобильный телефон") ? pay : null, "the group's templates to pay");
        pay.requireView().findViewById(R.id.templateGroupPayButton).performClick();
        await(() -> windowsShow("Выберите хотя бы один шаблон") ? true : null, "none picked");
        pay.requireView().findViewById(R.id.allOrClearButton).performClick();
        await(() -> text(pay.requireView(), "Выбраны шаблоны: 2") ? pay : null, "all picked");
        pay.requireView().findViewById(R.id.templateGroupPayButton).performClick();

        // each template's form in turn, filled from its template, confirmed with "continue"
        TransferInnerFragment savings = transferForm("the savings template's form");
        await(() -> text(savings.requireView(), "Зарплатная карта") && text(savings.requireView(), "Накопительный счёт")
                && String.valueOf(((TextboxControl) savings.getSumView()).getValue()).startsWith("5000")
                && text(savings.requireView(), "Продолжить") ? savings : null, "filled from its template");
        savings.requireView().findViewById(R.id.btn).performClick();
        ServicePaymentFragment mobile = shown(ServicePaymentFragment.class, "Продолжить", "the mobile template's form");
        mobile.requireView().findViewById(R.id.btn).performClick();

        // the bank's list of the held payments, paid in one go
        PreFinalServiceListFragment all = shown(PreFinalServiceListFragment.class);
        RecyclerView held = all.requireView().findViewById(R.id.preFinalServiceListRecycler);
        await(() -> listShows(held, "На накопительный") && listShows(held, "Мобильный телефон")
                && text(all.requireView(), "5\u00a0500") ? all : null, "the group's payments");
        // the top-up opened by a touch on its row, its sum changed to 1 500: it takes the old one's place
        ProfileJobsTest.touch(await(() -> shownRow(held, "Мобильный телефон"), "its row laid out").findViewById(R.id.dataOrderItemServiceName));
        View edit = ServiceJobsTest.form("phone");
        ServiceJobsTest.control(edit, "phone", TextboxControl.class).setText("9000000001");
        ServiceJobsTest.control(edit, "op2", TextboxControl.class).setText("1500");
        idle(500);
        edit.findViewById(R.id.btn).performClick();
        PreFinalServiceListFragment edited = shown(PreFinalServiceListFragment.class, "6\u00a0500", "the edited payment in its place");
        RecyclerView now = edited.requireView().findViewById(R.id.preFinalServiceListRecycler);
        assertTrue(now.getAdapter().getItemCount() == 2 && text(itemShowing(now, "Мобильный телефон"), "1\u00a0500"));
        edited.requireView().findViewById(R.id.preFinalServiceListButton).performClick();
        ConfirmedPaymentFragment done = shown(ConfirmedPaymentFragment.class, "Оплачено платежей: 2 из 2", "group paid");
        done.requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();

        await(() -> screen(ConfirmedPaymentFragment.class) == null && screen(PreFinalServiceListFragment.class) == null
                && pay.isResumed() ? pay : null, "back at the group's templates");

        // read back on the main page: the salary card's 125 000,50 - 6 500, the transfer and the top-up in the history
        AppStartTest.activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_main_page).performClick();
        await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() && p.getView() != null && listShows(p.requireView().findViewById(R.id.finances_list), "118\u00a0500,50")
                    && listShows(p.requireView().findViewById(R.id.recent_operation_list), "Перевод между своими счетами")
                    && listShows(p.requireView().findViewById(R.id.recent_operation_list), "Оплата услуг") ? p : null;
        }, "new balance and the payments");

        // the data's group "Загородный дом": its template (the home's internet) paid in one go too
        clickRow(TemplateJobsTest.hubTemplates(false, "Загородный дом"), "Загородный дом");
        View homeCheckout = shown(TemplateGroupViewFragment.class, "Загородный дом", "the data's group").requireView().findViewById(R.id.templateGroupButton);
        await(() -> homeCheckout.isEnabled() ? homeCheckout : null, "its checkout").performClick();
        TemplateGroupPayFragment home = shown(TemplateGroupPayFragment.class, "Интернет на даче", "its template to pay");
        home.requireView().findViewById(R.id.allOrClearButton).performClick();
        home.requireView().findViewById(R.id.templateGroupPayButton).performClick();
        shown(ServicePaymentFragment.class, "Продолжить", "its form").requireView().findViewById(R.id.btn).performClick();
        shown(PreFinalServiceListFragment.class, "Интернет на даче", "its held payment").requireView().findViewById(R.id.preFinalServiceListButton).performClick();
        shown(ConfirmedPaymentFragment.class, "Оплачено платежей: 1 из 1", "the group paid").requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();

        // the address group (a_): its housing row alone, 4 286,90 with the service's 1 %; the fee confirmed is the one taken
        clickRow(TemplateJobsTest.hubTemplates(false, "Услуги по адресу"), "Услуги по адресу");
        View addressCheckout = shown(TemplateGroupViewFragment.class, "Услуги по адресу", "the address group").requireView().findViewById(R.id.templateGroupButton);
        await(() -> addressCheckout.isEnabled() ? addressCheckout : null, "its checkout").performClick();
        TemplateGroupPayFragment address = shown(TemplateGroupPayFragment.class, "ЖКУ Москва (ЕПД)", "its templates to pay");
        TemplateJobsTest.check(address.requireView().findViewById(R.id.templateGroupPayRecycler), "ЖКУ Москва (ЕПД)", R.id.logo);
        address.requireView().findViewById(R.id.templateGroupPayButton).performClick();
        View housing = shown(ServicePaymentFragment.class, "Продолжить", "the housing form").requireView();
        ServiceJobsTest.control(housing, "op2", TextboxControl.class).setText("4286.90");
        idle(500);
        housing.findViewById(R.id.btn).performClick();
        View fee = shown(PreFinalServiceListFragment.class, "ЖКУ Москва (ЕПД)", "its held payment").requireView();
        await(() -> text(fee.findViewById(R.id.preFinalServiceListCommission), "42,87")
                && text(fee.findViewById(R.id.preFinalServiceListTotal), "4\u00a0286,90") ? fee : null, "its fee confirmed").findViewById(R.id.preFinalServiceListButton).performClick();
        shown(ConfirmedPaymentFragment.class, "Оплачено платежей: 1 из 1", "the housing paid").requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        // read back: the salary card's 117 800,50 less 4 286,90 and 42,87; the history names the payments by their kind
        AppStartTest.activity.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_main_page).performClick();
        await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() && p.getView() != null && listShows(p.requireView().findViewById(R.id.finances_list), "113\u00a0470,73") ? p : null;
        }, "the fee taken as confirmed");
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        RecyclerView feed = HistoryJobsTest.feed(ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment.class, "Коммунальные услуги", "Домашний интернет");
        assertTrue(text(itemShowing(feed, "Коммунальные услуги"), "329,77") && text(itemShowing(feed, "Домашний интернет"), "700"));
    }
}
