package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.CreateTemplateNameDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.MonthDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditGroupSuccessBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.DeleteGroupSuccessBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.TemplateGroupViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.regular_pay_fragment.RegularPayFragment;
import ru.taltavia.faktura.multibank.ui.fragment.template_settings_fragment.TemplateSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment;

/**
 * The template jobs as ivanov runs them against the bank stand-in: I1 the transfer "На
 * накопительный" paid from the payments hub's templates (its form comes filled in), I2 a transfer to
 * another bank saved from its result as a new template, which the hub then lists and I1 opens filled
 * in with that transfer's details (its sum without the fee) and pays; I3 that template's settings behind
 * its form's pencil (a wrong SMS code and an empty name refused by their fields, nothing sent), renamed, given a monthly autopay at 00:00 on days
 * picked in the month's dialog (its next date not today, whose time has passed), read back from the bank, made weekly on Вт and Пт (its unchosen days drawn
 * alike, its next dates from the bank on those days, shown by their row), then deleted; I4 a group of two templates
 * made on the all-templates screen (without a name: the form's message), viewed, renamed,
 * recoloured, one template taken out of it, read back, then deleted with its templates kept.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TemplateJobsTest extends StartedAppTest {

    @Test
    public void a_payFromTemplateAndSaveAsTemplate() throws Exception {
        LoginTest.logIn();
        // I1: the hub's template, its transfer form filled in from it (5 000 from the salary card)
        clickRow(hubTemplates(true, "На накопительный"), "На накопительный");
        TransferInnerFragment transfer = transferForm("the template's transfer form");
        await(() -> text(transfer.requireView(), "Зарплатная карта") && text(transfer.requireView(), "Накопительный счёт")
                && String.valueOf(((TextboxControl) transfer.getSumView()).getValue()).startsWith("5000") ? transfer : null, "filled from the template");
        transfer.requireView().findViewById(R.id.btn).performClick();
        ConfirmedPaymentFragment paid = shown(ConfirmedPaymentFragment.class, "Перевод выполнен", "template's transfer done");

        // I2: a transfer to another bank by account number (1 200 and its fee), its result saved as a template
        paid.requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        android.view.View o = TransferFormJobsTest.byAccountNumber(shown(MainPageFragment.class), CategoryType.OTHER, R.string.other_bank).requireView();
        PaymentJobsTest.choose((AccountsControl) PaymentJobsTest.control(o, "from"), "Накопительный счёт");
        ((TextboxControl) PaymentJobsTest.control(o, "payeeAccountNumber")).setText("40817810300000000444");
        TransferFormJobsTest.bank(o, "044525593", "Альфа-Банк");
        ((TextboxControl) PaymentJobsTest.control(o, "payeeName")).setText("Кузнецова Мария");
        ((TextboxControl) PaymentJobsTest.control(o, "amount")).setText("1200");
        idle(300);
        o.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод в другой банк");
        ConfirmedPaymentFragment done = screen(ConfirmedPaymentFragment.class);
        // saved with no name: the bank refuses the parameter, the app's message says so
        for (String typed : new String[]{"", "Копилка"}) {
            done.requireView().findViewById(R.id.confirmedPaymentFragmentFavoriteButton).performClick();
            CreateTemplateNameDialog name = await(() -> {
                CreateTemplateNameDialog d = screen(CreateTemplateNameDialog.class);
                return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
            }, "template name asked");
            ((TextboxControl) name.getDialog().findViewById(R.id.created_template_name)).setText(typed);
            ((AlertDialog) name.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (typed.isEmpty()) {
                await(() -> AccountJobsTest.dialogShowing(CardJobsTest.string(R.string.server_error_code_100)), "no name refused");
                screen(SimpleDialogFragment.class).dismiss();
            }
        }
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": saveTemplateByOrderId -> 0"))
                && text(done.requireView(), "Копилка") ? done : null, "saved as a template");
        done.requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        // I1 from it: its form filled in with the transfer's details and its sum without the fee, paid
        clickRow(hubTemplates(false, "Копилка"), "Копилка");
        android.view.View again = await(() -> {
            TransferOtherFragment f = screen(TransferOtherFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "Накопительный счёт") && text(f.requireView(), "40817810300000000444")
                    && text(f.requireView(), "Альфа-Банк") && text(f.requireView(), "Кузнецова Мария")
                    && String.valueOf(((TextboxControl) PaymentJobsTest.control(f.requireView(), "amount")).getValue()).startsWith("1200") ? f.requireView() : null;
        }, "filled from the saved template");
        again.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод в другой банк");
    }

    @Test
    public void b_editScheduleAndDeleteTemplate() throws Exception {
        LoginTest.logIn();
        // I3: the template's form, its pencil to the template's settings
        clickRow(hubTemplates(true, "На накопительный"), "На накопительный");
        TemplateSettingsFragment settings = templateSettings();
        // a wrong code, then an empty name, refused by their fields: nothing sent to the bank
        TextboxControl name = settings.requireView().findViewById(R.id.created_template_name);
        TextboxControl code = settings.requireView().findViewById(R.id.sms_code);
        code.setText("7ДОМ");
        settings.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(code, "Неверный код из СМС") ? true : null, "wrong code refused");
        code.setText("НАК");
        name.setText(" ");
        settings.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(name, "Поле не заполнено") ? true : null, "empty name refused");
        assertFalse(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": updateTemplate")) || "Настройки сохранены".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        name.setText("Накопления");
        // both fields by their labels
        assertEquals("Название шаблона", String.valueOf(((com.google.android.material.textfield.TextInputLayout) name.findViewById(R.id.input_layout)).getHint()));
        assertEquals("Код шаблона для оплаты по СМС", String.valueOf(((com.google.android.material.textfield.TextInputLayout) settings.requireView().findViewById(R.id.sms_code).findViewById(R.id.input_layout)).getHint()));

        // the autopay: at 00:00 Moscow time (today's time passed whatever the hour), monthly on the 15th,
        // the 28th and today, days picked in the month's dialog
        settings.requireView().findViewById(R.id.autopay).performClick();
        RegularPayFragment regular = shown(RegularPayFragment.class);
        regular.requireView().findViewById(R.id.autoPayEnabled).performClick();
        android.view.View month = regular.requireView().findViewById(R.id.monthControl);
        await(() -> month.getVisibility() == android.view.View.VISIBLE ? month : null, "monthly schedule");
        // its default time the hour nearest to now in Moscow (set a moment before), then 00:00 unless already so
        java.time.ZonedDateTime near = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Moscow")).plusMinutes(30);
        ru.taltavia.faktura.multibank.model.forms.ComboboxControl time = regular.requireView().findViewById(R.id.time);
        assertTrue(near + " " + time.getValue(), String.format("%02d:00", near.getHour()).equals(time.getValue())
                || String.format("%02d:00", near.minusSeconds(20).getHour()).equals(time.getValue()));
        boolean midnight = "00:00".equals(time.getValue());
        long timed = AppStartTest.bankLog.stream().filter(l -> l.contains(": nextAutoPayments -> 0")).count();
        if (!midnight) DepositLoanJobsTest.pick(time, 0);
        await(() -> text(time, "00:00")
                && (midnight || AppStartTest.bankLog.stream().filter(l -> l.contains(": nextAutoPayments -> 0")).count() > timed) ? regular : null, "time 00:00");
        LocalDate today = LocalDate.now(java.time.ZoneId.of("Europe/Moscow"));
        tap(month, null);
        MonthDialog days = await(() -> {
            MonthDialog d = screen(MonthDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
        }, "days of the month");
        pickDays(days.getDialog().getWindow().getDecorView(), java.util.List.of("15", "28", String.valueOf(today.getDayOfMonth())));
        long asked = AppStartTest.bankLog.stream().filter(l -> l.contains(": nextAutoPayments -> 0")).count();
        ((AlertDialog) days.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the next payments of the new days from the bank
        await(() -> text(month, "15") && text(month, "28")
                && AppStartTest.bankLog.stream().filter(l -> l.contains(": nextAutoPayments -> 0")).count() > asked ? regular : null, "days chosen");
        idle(100);
        // the bank's next date: not today, whose 00:00 has passed
        LocalDate day = today.plusDays(1);
        while (day.getDayOfMonth() != 15 && day.getDayOfMonth() != 28 && day.getDayOfMonth() != today.getDayOfMonth()) day = day.plusDays(1);
        String next = "Следующий автоплатёж " + day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        regular.requireView().findViewById(R.id.btn).performClick();
        await(() -> screen(RegularPayFragment.class) == null && text(settings.requireView(), "Автоплатёж включён")
                && text(settings.requireView(), next) ? settings : null, "autopay on");
        settings.requireView().findViewById(R.id.btn).performClick();
        await(() -> "Настройки сохранены".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) ? true : null, "settings saved");

        // read back: the hub lists the new name, its settings the autopay and its next date from the bank
        clickRow(hubTemplates(false, "Накопления"), "Накопления");
        TemplateSettingsFragment saved = templateSettings();
        await(() -> text(saved.requireView(), "Автоплатёж включён") && text(saved.requireView(), next)
                && text(saved.requireView().findViewById(R.id.sms_code_hint), "Для оплаты отправьте «НАК» на номер 900") ? saved : null, "saved settings");

        // the autopay made weekly on Вт and Пт: the unchosen days all drawn alike (one of them tapped
        // on and off again), and each next date from the bank on a chosen day of the week
        saved.requireView().findViewById(R.id.autopay).performClick();
        RegularPayFragment weekly = shown(RegularPayFragment.class);
        ComboboxControl type = weekly.requireView().findViewById(R.id.periodType);
        android.widget.Spinner types = type.findViewById(R.id.value);
        for (int i = 0; i < types.getAdapter().getCount(); i++) if (text(types.getAdapter().getView(i, null, types), "Еженедельно")) DepositLoanJobsTest.pick(type, i);
        android.view.View week = weekly.requireView().findViewById(R.id.weekControl);
        await(() -> week.isShown() ? week : null, "weekly schedule");
        java.util.List<Integer> dayIds = java.util.List.of(R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday, R.id.sunday);
        java.util.Set<DayOfWeek> chosen = java.util.EnumSet.of(DayOfWeek.TUESDAY, DayOfWeek.FRIDAY);
        for (int i = 0; i < 7; i++) {
            android.view.View d = week.findViewById(dayIds.get(i));
            if (d.isActivated() != chosen.contains(DayOfWeek.of(i + 1))) d.performClick();
        }
        week.findViewById(R.id.wednesday).performClick();
        week.findViewById(R.id.wednesday).performClick();
        java.util.Set<Integer> unchosen = new java.util.HashSet<>();
        for (int i = 0; i < 7; i++) if (!chosen.contains(DayOfWeek.of(i + 1))) unchosen.add(((android.widget.TextView) week.findViewById(dayIds.get(i))).getCurrentTextColor());
        assertEquals("the unchosen days' colours " + unchosen, 1, unchosen.size());
        // the upcoming dates, hidden by the changes, shown by their row (its words and arrow) as the bank gives them for these days, then hidden
        android.view.View upcoming = weekly.requireView().findViewById(R.id.upcomingPaymentsLinear);
        android.widget.ImageView arrow = weekly.requireView().findViewById(R.id.arrowUpcomingPayments);
        assertFalse(weekly.requireView().findViewById(R.id.nextPaymentsBlock).isShown());
        assertTrue(upcoming.isShown() && upcoming.getHeight() > 0 && text(upcoming, "Ближайшие автоплатежи")
                && arrow.getDrawable() != null && arrow.getHeight() > 0 && arrow.getParent() == upcoming);
        assertTrue(tap(upcoming, "Ближайшие автоплатежи"));
        await(() -> onDays(weekly.requireView().findViewById(R.id.nextPaymentsBlock), "", chosen) ? weekly : null, "upcoming dates on Вт and Пт");
        assertTrue(tap(upcoming, "Ближайшие автоплатежи"));
        assertFalse(weekly.requireView().findViewById(R.id.nextPaymentsBlock).isShown());
        weekly.requireView().findViewById(R.id.btn).performClick();
        await(() -> screen(RegularPayFragment.class) == null && text(saved.requireView(), "Автоплатёж включён")
                && onDays(saved.requireView(), "Следующий автоплатёж", chosen) ? saved : null, "weekly autopay on");

        // deleted: gone from the hub's templates
        saved.requireView().findViewById(R.id.deleteTemplateButton).performClick();
        await(() -> "Шаблон удалён".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) ? true : null, "template deleted");
        RecyclerView hub = hubTemplates(false, "Мобильный телефон");
        await(() -> itemShowing(hub, "Накопления") == null ? true : null, "deleted from the hub");
    }

    @Test
    public void a_templateGroup() throws Exception {
        LoginTest.logIn();
        // I4: all templates, a new group of two of them (without a name: the form's message)
        hubTemplates(true, "На накопительный");
        AppStartTest.activity.findViewById(R.id.templates_show_all).performClick();
        TemplatesFragment all = shown(TemplatesFragment.class);
        all.requireView().findViewById(R.id.templatesFragmentCreateGroupButton).performClick();
        CreateTemplateGroupFragment create = shown(CreateTemplateGroupFragment.class);
        RecyclerView choice = create.requireView().findViewById(R.id.createTemplateGroupTemplatesList);
        assertFalse(create.requireView().findViewById(R.id.createTemplateFragmentCreateButton).isEnabled());
        check(choice, "На накопительный", R.id.templateCheckbox);
        check(choice, "Мобильный телефон", R.id.templateCheckbox);
        create.requireView().findViewById(R.id.createTemplateFragmentCreateButton).performClick();
        await(() -> text(create.requireView(), "Поле не заполнено") ? create : null, "group name asked");
        ((TextboxControl) create.requireView().findViewById(R.id.groupName)).setText("Дом");
        create.requireView().findViewById(R.id.createTemplateFragmentCreateButton).performClick();
        CreateTemplateGroupDialogFragment created = shown(CreateTemplateGroupDialogFragment.class);
        created.requireView().findViewById(R.id.createTemplateGroupFragmentCloseButton).performClick();

        // the group from the bank, viewed with its templates
        TemplatesFragment groups = shown(TemplatesFragment.class);
        clickRow(groups.requireView().findViewById(R.id.templatesFragmentList), "Дом");
        TemplateGroupViewFragment group = shown(TemplateGroupViewFragment.class);
        RecyclerView members = group.requireView().findViewById(R.id.templateGroupViewRecycler);
        await(() -> text(group.requireView(), "Дом") && listShows(members, "На накопительный") && listShows(members, "Мобильный телефон") ? group : null, "the group's templates");
        // loaded: no loading ring left over the group (I4)
        assertFalse(group.requireView().findViewById(R.id.templateGroupProgress).isShown());
        // its white title readable on the colour the app picked for it
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) group.requireView().findViewById(R.id.templateGroupTitle)).getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) group.requireView().findViewById(R.id.templateGroupAppBar).getBackground()).getColor()) >= 4.5);

        // renamed in its settings
        group.requireView().findViewById(R.id.templateGroupEditButton).performClick();
        GroupSettingsFragment settings = shown(GroupSettingsFragment.class);
        assertFalse(settings.requireView().findViewById(R.id.progressSettingsGroup).isShown());
        ((TextboxControl) settings.requireView().findViewById(R.id.groupName)).setText("Дача");
        settings.requireView().findViewById(R.id.groupSettingSaveButton).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": editTemplateGroup -> 0"))
                && !settings.requireView().findViewById(R.id.progressSettingsGroup).isShown() ? settings : null, "renamed");

        // recoloured: the bank's second colour picked
        settings.requireView().findViewById(R.id.changeColorItem).performClick();
        GroupColorFragment colors = shown(GroupColorFragment.class);
        RecyclerView palette = colors.requireView().findViewById(R.id.colorRecycler);
        await(() -> palette.getChildCount() >= 5 ? palette : null, "the bank's colours").getChildAt(1).findViewById(R.id.colorCircle).performClick();
        long lists = AppStartTest.bankLog.stream().filter(l -> l.contains(": templatesList -> 0")).count();
        colors.requireView().findViewById(R.id.applyGroupColorButton).performClick();
        // the templates asked again (their list reloads on the screens)
        await(() -> AppStartTest.bankLog.stream().filter(l -> l.contains(": editTemplateGroup -> 0")).count() == 2
                && AppStartTest.bankLog.stream().filter(l -> l.contains(": templatesList -> 0")).count() > lists ? colors : null, "recoloured");
        colors.requireView().findViewById(R.id.backButton).performClick();

        // its templates edited: the mobile one taken out
        shown(GroupSettingsFragment.class).requireView().findViewById(R.id.editGroupItem).performClick();
        EditTemplatesGroupFragment edit = shown(EditTemplatesGroupFragment.class);
        assertFalse(edit.requireView().findViewById(R.id.templateGroupProgress).isShown());
        check(edit.requireView().findViewById(R.id.editTemplateGroupTemplatesList), "Мобильный телефон", R.id.templateCheckbox);
        edit.requireView().findViewById(R.id.editTemplateGroupButton).performClick();
        EditGroupSuccessBottomSheetDialog edited = shown(EditGroupSuccessBottomSheetDialog.class);
        edited.requireView().findViewById(R.id.closeButton).performClick();

        // read back: the group under its new name and colour, with one template; the other one out of it
        TemplatesFragment after = shown(TemplatesFragment.class);
        RecyclerView list = after.requireView().findViewById(R.id.templatesFragmentList);
        await(() -> itemShowing(list, "Дача") != null && itemShowing(list, "Мобильный телефон") != null && itemShowing(list, "На накопительный") == null ? list : null, "the edited group");
        clickRow(list, "Дача");
        TemplateGroupViewFragment dacha = shown(TemplateGroupViewFragment.class);
        RecyclerView left = dacha.requireView().findViewById(R.id.templateGroupViewRecycler);
        await(() -> text(dacha.requireView(), "Дача") && listShows(left, "На накопительный") && !listShows(left, "Мобильный телефон")
                && ((android.graphics.drawable.ColorDrawable) dacha.requireView().findViewById(R.id.templateGroupAppBar).getBackground()).getColor() == 0xFF1565C0
                && !dacha.requireView().findViewById(R.id.templateGroupProgress).isShown() ? dacha : null, "the group read back");
        // its white title readable on the bank's colour
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) dacha.requireView().findViewById(R.id.templateGroupTitle)).getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) dacha.requireView().findViewById(R.id.templateGroupAppBar).getBackground()).getColor()) >= 4.5);

        // deleted (its templates kept): the list without it
        dacha.requireView().findViewById(R.id.templateGroupEditButton).performClick();
        shown(GroupSettingsFragment.class).requireView().findViewById(R.id.groupSettingsDelete).performClick();
        DeleteGroupBottomSheetDialog delete = shown(DeleteGroupBottomSheetDialog.class);
        delete.requireView().findViewById(R.id.moveAction).performClick();
        DeleteGroupSuccessBottomSheetDialog deleted = shown(DeleteGroupSuccessBottomSheetDialog.class);
        deleted.requireView().findViewById(R.id.closeButton).performClick();
        TemplatesFragment rest = shown(TemplatesFragment.class);
        RecyclerView restList = rest.requireView().findViewById(R.id.templatesFragmentList);
        await(() -> itemShowing(restList, "Дача") == null && itemShowing(restList, "На накопительный") != null ? restList : null, "group deleted");
    }

    /** Whether the view shows dates (dd.MM.yyyy) in words with the text and each falls on one of the days of the week. */
    static boolean onDays(android.view.View view, String part, java.util.Set<DayOfWeek> days) {
        java.util.List<LocalDate> dates = new java.util.ArrayList<>();
        dates(view, part, dates);
        return !dates.isEmpty() && dates.stream().allMatch(d -> days.contains(d.getDayOfWeek()));
    }

    private static void dates(android.view.View view, String part, java.util.List<LocalDate> dates) {
        if (view instanceof android.widget.TextView && view.isShown() && text(view, part)) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d\\d\\.\\d\\d\\.\\d{4}").matcher(((android.widget.TextView) view).getText());
            while (m.find()) dates.add(LocalDate.parse(m.group(), DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
            dates(((android.view.ViewGroup) view).getChildAt(i), part, dates);
    }

    /** Waits for the list's row that shows the text (else the item bound as its adapter does) and ticks its check box. */
    static void check(RecyclerView list, String part, int box) throws Exception {
        await(() -> {
            android.view.View row = null;
            for (int i = 0; row == null && i < list.getChildCount(); i++) if (text(list.getChildAt(i), part)) row = list.getChildAt(i);
            if (row == null) row = itemShowing(list, part);
            return row != null && row.findViewById(box).performClick() ? true : null;
        }, "ticked " + part);
    }

    /** The template settings behind the pencil of the template's form. */
    static TemplateSettingsFragment templateSettings() throws Exception {
        TransferInnerFragment form = transferForm("the template's form");
        android.view.View pencil = await(() -> form.requireView().findViewById(R.id.template_edit).hasOnClickListeners()
                ? form.requireView().findViewById(R.id.template_edit) : null, "the template's pencil");
        pencil.performClick();
        return shown(TemplateSettingsFragment.class);
    }

    /** The cells of the month's dialog tapped so that just the days are activated. */
    static void pickDays(android.view.View view, java.util.List<String> days) {
        if (view instanceof android.widget.TextView && view.hasOnClickListeners()
                && view.isActivated() != days.contains(((android.widget.TextView) view).getText().toString())) view.performClick();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++)
            pickDays(((android.view.ViewGroup) view).getChildAt(i), days);
    }

    /** The payments hub from the tab bar (the first time past its QR onboarding), once its templates list shows the name. */
    static RecyclerView hubTemplates(boolean first, String name) throws Exception {
        if (first) PaymentJobsTest.openHub();
        else AppStartTest.activity.findViewById(R.id.navigation_pay_page).performClick();
        return await(() -> {
            PaymentsWithTemplatesFragment hub = screen(PaymentsWithTemplatesFragment.class);
            RecyclerView list = hub == null || hub.getView() == null ? null : hub.requireView().findViewById(R.id.templates_recycler);
            return list != null && itemShowing(list, name) != null ? list : null;
        }, "hub templates " + name);
    }
}
