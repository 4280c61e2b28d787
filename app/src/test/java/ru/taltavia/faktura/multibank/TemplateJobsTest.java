package ru.taltavia.faktura.multibank;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.CreateTemplateNameDialog;
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment;

/**
 * The template jobs as ivanov runs them against the bank stand-in: I1 the transfer "На
 * накопительный" paid from the payments hub's templates (its form comes filled in), I2 the finished
 * payment saved as a new template, which the hub then lists.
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
        ConfirmedPaymentFragment done = await(() -> {
            ConfirmedPaymentFragment f = screen(ConfirmedPaymentFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), "Перевод выполнен") ? f : null;
        }, "template's transfer done");

        // I2: saved as a template under a new name
        done.requireView().findViewById(R.id.confirmedPaymentFragmentFavoriteButton).performClick();
        CreateTemplateNameDialog name = await(() -> {
            CreateTemplateNameDialog d = screen(CreateTemplateNameDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
        }, "template name asked");
        ((TextboxControl) name.getDialog().findViewById(R.id.created_template_name)).setText("Копилка");
        ((AlertDialog) name.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": saveTemplateByOrderId -> 0"))
                && text(done.requireView(), "Копилка") ? done : null, "saved as a template");
        done.requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        hubTemplates(false, "Копилка");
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
