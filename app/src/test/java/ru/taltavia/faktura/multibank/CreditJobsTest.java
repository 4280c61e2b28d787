package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.slider.Slider;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.FragmentHelper;
import ru.taltavia.faktura.multibank.model.forms.SearchByItemsControl;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectItemsFilteredDialog;
import ru.taltavia.faktura.multibank.ui.fragment.CreditApplicationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CreditApplicationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CreditDeliveryApplicationFragment;
import ru.taltavia.faktura.multibank.ui.fragment.InsuranceScheduleFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment.CreditFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.bki.BkiPdfFragment;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayCalculatorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.StranaExpressWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.payoffaloan.MoneyForPaydayPaymentFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;

/**
 * F5 a loan applied for from the new-product showcase (its consent to the credit bureau read as the
 * bank's PDF from its link; its questionnaire's wrong e-mail refused by
 * the form); F6 the approved card application from the main page's notice, received at an office
 * (none chosen: the form's message), then its insurance's payments; F7 a payday loan from the main page's story tile: its
 * calculator, the partner's page in the frame, the loan repaid in part from the notice at the next
 * log-in (the sum wiped: the form's message); against the bank stand-in (user ivanov, first bank).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CreditJobsTest extends StartedAppTest {

    @Test
    public void f5LoanAppliedFor() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // F5: the showcase's loan application, the bank's two products, cash loan of 400 000 for
        // 36 months with the income and a contact phone
        RecyclerView tiles = page.requireView().findViewById(R.id.finances_list);
        assertTrue(tap(item(tiles, 0), null));
        clickRow(shown(ProductShowcaseFragment.class).requireView().findViewById(R.id.applicationList), "Заявка на кредит");
        CreditProductsFragment products = shown(CreditProductsFragment.class);
        View offer = await(() -> text(products.requireView(), "До 3 000 000") ? products.requireView() : null, "credit products");
        // the car loan asks no income: its box hidden, then the cash loan's shown
        DepositLoanJobsTest.pick(offer.findViewById(R.id.creditProductsFragmentProduct), 1);
        await(() -> offer.findViewById(R.id.total_income).isShown() ? null : true, "the car loan, no income asked");
        DepositLoanJobsTest.pick(offer.findViewById(R.id.creditProductsFragmentProduct), 0);
        await(() -> offer.findViewById(R.id.total_income).isShown() ? true : null, "the cash loan, its income asked");
        // its consent to the credit bureau's request: the bank's PDF from the link in its words, then ticked
        TextView words = DepositLoanJobsTest.showing(offer, TextView.class, "бюро кредитных историй");
        ((Spanned) words.getText()).getSpans(0, words.length(), ClickableSpan.class)[0].onClick(words);
        View bki = shown(BkiPdfFragment.class).requireView();
        PDFView consent = bki.findViewById(R.id.bkiPdfView);
        await(() -> consent.getPageCount() == 1 ? consent : null, "the consent's PDF shown");
        bki.findViewById(R.id.bkiBackButton).performClick();
        View choice = await(() -> products.isResumed() && text(products.requireView(), "бюро кредитных историй") ? products.requireView() : null, "back at the loan");
        ((CheckboxControl) DepositLoanJobsTest.showing(choice, CheckboxControl.class, "бюро кредитных историй")).setChecked(true);
        DepositLoanJobsTest.pick(choice.findViewById(R.id.creditProductsFragmentTerm), 2);
        ((TextboxControl) choice.findViewById(R.id.creditProductsFragmentAmount)).setText("400000");
        ((TextboxControl) choice.findViewById(R.id.total_income)).setText("120000");
        ((EditText) DepositLoanJobsTest.inside(choice.findViewById(R.id.creditProductsFragmentPhoneNumberField), EditText.class)).setText("000000001");
        // the service point: the city, then one of its offices the bank lists
        SelectDepartmentControl point = (SelectDepartmentControl) DepositLoanJobsTest.inside(choice, SelectDepartmentControl.class);
        choose(point.getCity(), "Москва");
        // each office's name and address on lines of their own, the address under the name
        await(() -> tap(point.getDepartment(), null) ? true : null, "offices");
        RecyclerView offices = recycler(shown(SelectItemsFilteredDialog.class).requireView());
        View office = await(() -> shownRow(offices, "Головной офис"), "the offices listed");
        View officeName = office.findViewById(android.R.id.text1), address = office.findViewById(android.R.id.text2);
        assertTrue("the office's address under its name", address.isShown() && address.getTop() >= officeName.getBottom());
        clickRow(offices, "Головной офис");
        await(() -> screen(SelectItemsFilteredDialog.class) == null && text(point.getDepartment(), "Головной офис") ? true : null, "chosen Головной офис");
        idle(300);
        // a sum out of the product's range refused on this screen, in its box; the sum grouped
        TextboxControl sum = choice.findViewById(R.id.creditProductsFragmentAmount);
        for (String[] out : new String[][]{{"30000", "не меньше 50 000"}, {"3500000", "не больше 3 000 000"}}) {
            sum.setText(out[0]);
            choice.findViewById(R.id.btn).performClick();
            await(() -> text(sum, out[1]) && screen(CreditFormFragment.class) == null ? true : null, "loan of " + out[0] + " refused");
        }
        // a zero sum refused in the sum's own words, a zero income in the income's
        TextboxControl income = choice.findViewById(R.id.total_income);
        sum.setText("0");
        income.setText("0");
        choice.findViewById(R.id.btn).performClick();
        await(() -> text(income, "Укажите общий среднемесячный доход") && screen(CreditFormFragment.class) == null ? true : null, "zero income refused");
        assertTrue("the zero sum in its own words", text(sum, "Значение должно быть не меньше 0.01") && !text(sum, "Укажите общий среднемесячный доход"));
        income.setText("120000");
        sum.setText("400000");
        assertTrue(text(sum, "400 000"));
        choice.findViewById(R.id.btn).performClick();

        // the questionnaire: the client's data from the bank, four steps; a wrong e-mail refused
        CreditFormFragment form = shown(CreditFormFragment.class);
        View steps = await(() -> text(form.requireView(), "Иванов Иван Иванович") ? form.requireView() : null, "the questionnaire's personal data");
        // the step row shows all four steps by name
        for (String name : new String[]{"Личные данные", "Адреса", "Работа и доход", "Семья и расходы"}) {
            TextView step = DepositLoanJobsTest.showing(steps.findViewById(R.id.step_view), TextView.class, name);
            assertTrue(name, step.isShown() && step.getGlobalVisibleRect(new android.graphics.Rect()));
        }
        TextboxControl email = await(() -> DepositLoanJobsTest.showing(steps, TextboxControl.class, "ivanov@mail.test"), "e-mail");
        email.setText("ivanov@mail");
        idle(300);
        steps.findViewById(R.id.btn).performClick();
        await(() -> "Проверьте заполнение заявки".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) ? true : null, "wrong e-mail refused");
        email.setText("ivanov@mail.test");
        idle(300);
        for (String step : new String[]{"ул. Примерная", "ООО «Ромашка»", "У меня нет совместно проживающих"}) {
            steps.findViewById(R.id.btn).performClick();
            await(() -> text(steps, step) ? true : null, "step with " + step);
        }
        steps.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "Заявка на кредит одобрена") ? d : null;
        }, "application sent");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": sendCreditUserForm -> 0")));
    }

    /** F6, named to run before F5 (by name): F5's application would make the notice open a list of two. */
    @Test
    public void cardApplicationReceivedAtAnOffice() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // F6: the main page's notice of the approved card application (a tap opens the notices,
        // the next the application), the applications listed, the card's to be received at an office
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": creditApplicationOnMain -> 0")) ? true : null, "the main page's notices");
        idle(300);
        page.requireView().findViewById(R.id.card_first).performClick();
        clickRow(page.requireView().findViewById(R.id.recycler_notice), "Заявка на кредит на 150");
        CreditApplicationFragment application = cardApplication();
        await(() -> text(application.requireView(), "Кредитная карта «Свобода»") && text(application.requireView(), "29.9%") ? true : null, "the approved card");
        application.requireView().findViewById(R.id.btn).performClick();
        CreditDeliveryApplicationFragment delivery = shown(CreditDeliveryApplicationFragment.class);
        View form = await(() -> DepositLoanJobsTest.inside(delivery.requireView(), SelectDepartmentControl.class) != null ? delivery.requireView() : null, "the ways to receive the card");
        ((CompoundButton) DepositLoanJobsTest.inside(DepositLoanJobsTest.showing(form, CheckboxControl.class, "Подтвердите доставку"), CompoundButton.class)).setChecked(true);
        // no office chosen: the form says so
        form.findViewById(R.id.btn).performClick();
        SelectDepartmentControl office = (SelectDepartmentControl) DepositLoanJobsTest.inside(form, SelectDepartmentControl.class);
        await(() -> text(office, "Поле не заполнено") ? true : null, "no office chosen");
        choose(office.getCity(), "Москва");
        choose(office.getDepartment(), "Дополнительный офис «Центральный»");
        form.findViewById(R.id.btn).performClick();
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "Кредит будет зачислен") ? d : null;
        }, "the office chosen").requireDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": deliveryCreditApplication -> 0")));
        // the application again from the main page's notice: the bank's new state names the office
        await(() -> screen(CreditDeliveryApplicationFragment.class) == null ? true : null, "back from the delivery");
        idle(500);
        // still logged in, back on the main page the notice was tapped on
        assertTrue(tree(AppStartTest.activity.getSupportFragmentManager()), screen(PinCodeFragment.class) == null
                && FragmentHelper.getLastInBackStack(AppStartTest.activity) instanceof MainPageFragment);
        View main = shown(MainPageFragment.class).requireView();
        if (!main.findViewById(R.id.recycler_notice).isShown()) main.findViewById(R.id.card_first).performClick();
        clickRow(main.findViewById(R.id.recycler_notice), "Заявка на кредит на 150");
        CreditApplicationFragment again = cardApplication();
        await(() -> text(again.requireView(), "Дополнительный офис «Центральный»") ? again : null, "the card's office");
        // its insurance's terms and the schedule of its payments, by date
        assertTrue(tap(again.requireView(), "Страховые взносы"));
        RecyclerView insurance = recycler(shown(InsuranceScheduleFragment.class).requireView());
        await(() -> insurance.getAdapter() != null && text(item(insurance, 1), "10.01.2027") && text(item(insurance, 2), "10.02.2027") ? true : null, "the insurance's payments");
        // its documents: the bank's PDF of the application saved to the device's Downloads (on SDK 35
        // no storage permission is asked), then opened from the snackbar
        AppStartTest.activity.onBackPressed();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        await(() -> screen(InsuranceScheduleFragment.class) == null && tap(again.requireView(), "Получить документы") ? true : null, "the application's documents");
        View decor = AppStartTest.activity.getWindow().getDecorView();
        await(() -> text(decor, "Файл zayavka-601.pdf загружен") ? true : null, "the documents saved");
        String pdf = saved.toString(StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("601") && pdf.contains("150 000 RUB"));
        decor.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(AppStartTest.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void f7PaydayLoanTakenThenRepaid() throws Exception {
        FakturaApp.IS_STORIES_ALREADY_LOAD = false; // a new process: its stories not loaded yet
        MainPageFragment page = LoginTest.logIn();
        // F7: the main page's story tile of the payday loan opens its calculator, set by the bank's
        // Remote Config (from 1 000 to 30 000 ₽, 10 000 preset, 60 days); 15 000 picked on its slider
        clickRow(page.requireView().findViewById(R.id.stories_list), "Заём до зарплаты");
        MoneyForPaydayCalculatorFragment calculator = shown(MoneyForPaydayCalculatorFragment.class);
        View calc = await(() -> text(calculator.requireView().findViewById(R.id.moneySumMax), "30\u00A0000") ? calculator.requireView() : null, "the calculator");
        assertTrue(text(calc.findViewById(R.id.moneySum), "10\u00A0000"));
        ((Slider) calc.findViewById(R.id.moneySlider)).setValue(15000);
        await(() -> text(calc.findViewById(R.id.moneyReturnSum), "15\u00A0000") ? true : null, "15 000 on the slider");
        // the partner's page wants the camera (a passport's photo): the system's question, allowed
        calc.findViewById(R.id.goToStranaExpressBtn).performClick();
        ShadowActivity.PermissionsRequest ask = await(() -> shadowOf(AppStartTest.activity).getLastRequestedPermission(), "the camera asked for");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStartTest.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // the partner's page in the frame, sent the sum, term and the client's phone; its form takes
        // the loan (the page played as it sends it), its link leads back to the bank
        shown(StranaExpressWebViewFragment.class);
        // the app made anew while it shows: the partner's page loaded again
        recreate();
        WebView web = (WebView) shown(StranaExpressWebViewFragment.class).requireView();
        String url = await(() -> shadowOf(web).getLastLoadedUrl(), "the partner's page");
        Map<String, String> sent = shadowOf(web).getLastAdditionalHttpHeaders();
        assertTrue(sent.toString(), "https://localhost:8443/web/payday".equals(url) && "15000".equals(sent.get("amount")) && "60".equals(sent.get("term")));
        String partner = pageRequest(url, sent, null);
        assertTrue(partner, partner.contains("Получить заём"));
        pageRequest("https://localhost:8443/json/takePaydayLoan", Map.of(), "phone=" + sent.get("phone") + "&amount=" + sent.get("amount"));
        String back = partner.substring(partner.indexOf("<a href=\"") + 9, partner.indexOf("\" target"));
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, back));
        shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, null);

        await(() -> {
            MainPageFragment m = screen(MainPageFragment.class);
            return screen(StranaExpressWebViewFragment.class) == null && m != null && m.isVisible() ? m : null;
        }, "back on the main page");
        // at the next log-in (the PIN) the main page's notice of the loan: its whole debt; a tap
        // opens its repayment, the debt preset
        View main = logInAgain();
        RecyclerView notices = main.findViewById(R.id.recycler_notice);
        await(() -> listShows(notices, "Заём до зарплаты") ? true : null, "the main page's notices");
        if (!notices.isShown()) main.findViewById(R.id.card_first).performClick();
        await(() -> notices.isShown() && text(notices, "Заём до зарплаты") ? true : null, "the loan's notice");
        clickRow(notices, "Заём до зарплаты");
        MoneyForPaydayPaymentFragment pay = shown(MoneyForPaydayPaymentFragment.class);
        View form = pay.requireView().findViewById(R.id.form_layout);
        TextboxControl sum = await(() -> DepositLoanJobsTest.showing(form, TextboxControl.class, "000.00"), "the repayment form");
        // the sum wiped: the form says so; 5 000 paid, the notice then shows the rest of the debt
        sum.setText("");
        idle(300);
        pay.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(form, "Поле не заполнено") ? true : null, "no sum");
        sum.setText("5000");
        idle(700);
        pay.requireView().findViewById(R.id.btn).performClick();
        shown(ConfirmedPaymentFragment.class).requireView().findViewById(R.id.confirmedPaymentFragmentSuccessButton).performClick();
        // at the next log-in the notice shows the rest of the debt
        await(() -> screen(ConfirmedPaymentFragment.class) == null ? true : null, "the payment's screen closed");
        View again = logInAgain();
        await(() -> {
            RecyclerView rest = again.findViewById(R.id.recycler_notice);
            return rest.getAdapter() != null && (text(bound(rest), "10\u00A0000") || text(bound(rest), "10 000")) ? true : null;
        }, "the debt after the payment");
    }

    /** The user logs out and in again with the PIN: the main page anew. */
    private static View logInAgain() throws Exception {
        AppStartTest.activity.onLogout(true, true);
        LoginTest.typePin(shown(PinCodeFragment.class), "1234");
        return await(() -> {
            MainPageFragment m = screen(MainPageFragment.class);
            return m != null && m.getView() != null ? m.requireView() : null;
        }, "the main page after the PIN");
    }

    /** A request of the partner's page (a form's fields posted, or the page read with the headers the frame sends). */
    private static String pageRequest(String url, Map<String, String> headers, String form) throws Exception {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        headers.forEach(http::setRequestProperty);
        if (form != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The applications the notice opens: one alone opens at once, among several the card's is picked. */
    private static CreditApplicationFragment cardApplication() throws Exception {
        CreditApplicationsFragment list = shown(CreditApplicationsFragment.class);
        RecyclerView applications = await(() -> {
            RecyclerView r = list.requireView().findViewById(R.id.content);
            return screen(CreditApplicationFragment.class) != null || r.getAdapter() != null && listShows(r, "150") ? r : null;
        }, "applications");
        if (screen(CreditApplicationFragment.class) == null) clickRow(applications, "150");
        return shown(CreditApplicationFragment.class);
    }

    /** Opens the picker's list as a tap does and takes the row with the text. */
    private static void choose(SearchByItemsControl picker, String row) throws Exception {
        await(() -> tap(picker, null) ? true : null, "picker of " + row);
        SelectItemsFilteredDialog list = shown(SelectItemsFilteredDialog.class);
        clickRow(recycler(list.requireView()), row);
        await(() -> screen(SelectItemsFilteredDialog.class) == null && text(picker, row) ? true : null, "chosen " + row);
    }
}
