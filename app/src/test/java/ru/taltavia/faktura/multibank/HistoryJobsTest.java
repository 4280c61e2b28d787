package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.PfmDocumentsBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet.PfmCategoriesBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.dialog.states_dialog.StatesDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmByPeriodFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmCategoryDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmOperationsByCategoryFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmOperationDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmSearchFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferDpFragment;
import ru.taltavia.faktura.multibank.ui.fragment.TransferOtherFragment;
import ru.taltavia.faktura.multibank.ui.fragment.pdf_document_fragment.PdfDocumentFragment;
import ru.taltavia.faktura.multibank.ui.fragment.operations_fragment.OperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment.RevokeReasonFragment;

/**
 * The history jobs as ivanov runs them against the bank stand-in: J1 the operations feed from the
 * tab bar, its filter by sum (a range from more to less refused) and the search; J2 the month's
 * spending by category, the previous month by its arrow (no spending: its words) and back, and one category's operations; J3 an operation's details with its category
 * changed and its receipt (the bank's PDF shown, saved, shared); J4 its revoke (refused without a reason).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HistoryJobsTest extends StartedAppTest {

    @Test
    public void a_feedFilterAndSearch() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        // the main page's last operations come first (the feed's first page is the same request)
        await(() -> listShows(page.requireView().findViewById(R.id.recent_operation_list), "Метро") ? page : null, "last operations");
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        RecyclerView feed = feed(OperationsFragment.class, "Метро", "ИП Петров", "Зачисление зарплаты");

        // J1: the filter by sum; from 2000 to 100 is refused with the app's message
        View bar = screen(OperationsFragment.class).requireView();
        assertTrue(bar.findViewById(R.id.search).isShown() && bar.findViewById(R.id.search).getHeight() > 0);
        assertTrue(bar.findViewById(R.id.settingsButton).isShown() && bar.findViewById(R.id.settingsButton).getHeight() > 0);
        bar.findViewById(R.id.settingsButton).performClick();
        View form = shown(PfmFilterFragment.class).requireView();
        ((TextboxControl) form.findViewById(R.id.sum_from)).setText("2000");
        ((TextboxControl) form.findViewById(R.id.sum_to)).setText("100");
        form.findViewById(R.id.btn).performClick();
        await(() -> text(form, "Неверный диапазон фильтра") ? true : null, "range refused");
        ((TextboxControl) form.findViewById(R.id.sum_from)).setText("1000");
        ((TextboxControl) form.findViewById(R.id.sum_to)).setText("2000");
        form.findViewById(R.id.btn).performClick();
        feed = feed(OperationsFragment.class, "ИП Петров");
        assertNull(itemShowing(feed, "Метро"));

        // the search from the feed's field
        screen(OperationsFragment.class).requireView().findViewById(R.id.search).performClick();
        PfmSearchFragment search = shown(PfmSearchFragment.class);
        ((EditText) search.requireView().findViewById(R.id.search)).setText("зоопарк");
        await(() -> search.requireView().findViewById(R.id.empty).isShown() && text(search.requireView().findViewById(R.id.empty), "Ничего не найдено") ? true : null, "nothing found");
        ((EditText) search.requireView().findViewById(R.id.search)).setText("петров");
        feed(PfmSearchFragment.class, "ИП Петров");
    }

    @Test
    public void b_spendingByCategory() throws Exception {
        LoginTest.logIn();
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        RecyclerView feed = feed(OperationsFragment.class, "Метро");
        // J2: the feed's "spending analysis" card, this month's spending by category
        await(() -> tap(feed, "Анализ расходов") ? feed : null, "spending analysis");
        RecyclerView legends = await(() -> {
            PfmFragment pfm = screen(PfmFragment.class);
            for (Fragment page : pfm == null ? java.util.List.<Fragment>of() : pfm.getChildFragmentManager().getFragments()) {
                RecyclerView list = page instanceof PfmByPeriodFragment && page.getView() != null ? page.requireView().findViewById(R.id.category_list) : null;
                if (list != null && itemShowing(list, "Транспорт") != null && itemShowing(list, "Супермаркеты") != null) return list;
            }
            return null;
        }, "spending by category");
        // the previous month by its arrow: November, no spending, the words for it; back by the other arrow
        PfmFragment pfm = screen(PfmFragment.class);
        ViewPager pager = pfm.requireView().findViewById(R.id.tag_position);
        int december = pager.getCurrentItem();
        View left = await(() -> month(pager), "this month's page").findViewById(R.id.left);
        assertTrue(left.isShown() && left.getWidth() > 0 && left.getHeight() > 0);
        left.performClick();
        View november = await(() -> pager.getCurrentItem() == december - 1 && month(pager) != null && text(month(pager), "Нет расходов") ? month(pager) : null, "November, no spending");
        View right = november.findViewById(R.id.right);
        assertTrue(right.isShown() && right.getWidth() > 0 && right.getHeight() > 0);
        right.performClick();
        await(() -> pager.getCurrentItem() == december && month(pager) != null && text(month(pager), "Транспорт") ? pager : null, "back to December");
        clickRow(legends, "Транспорт");
        PfmCategoryDetailFragment category = shown(PfmCategoryDetailFragment.class);
        await(() -> {
            PfmOperationsByCategoryFragment ops = find(category.getChildFragmentManager(), PfmOperationsByCategoryFragment.class);
            RecyclerView list = ops == null || ops.getView() == null ? null : ops.requireView().findViewById(R.id.recycler_view);
            return list != null && itemShowing(list, "ГУП «Метро»") != null && itemShowing(list, "ООО «Продукты»") == null ? list : null;
        }, "the category's operations");
    }

    /** The page of the pager's current month (its adapter keeps the pages it shows). */
    private static View month(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    @Test
    public void c_operationCategoryAndRevoke() throws Exception {
        LoginTest.logIn();
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        RecyclerView feed = feed(OperationsFragment.class, "ИП Петров");
        // scrolled down to the row as the user does, then tapped
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) if (item(feed, i) != null && text(item(feed, i), "ИП Петров")) feed.scrollToPosition(i);
        idle(500);
        // swiped, its row shows its actions whole beside it: "Повторить" there fills the payee's form
        View row = FinancesJobsTest.row(feed, "ИП Петров");
        assertTrue(FinancesJobsTest.covered(row));
        FinancesJobsTest.swipe(row);
        assertTrue(FinancesJobsTest.uncovered(row));
        ProfileJobsTest.touch(row.findViewById(R.id.repeat_btn));
        shown(TransferOtherFragment.class, "40802810400000001234", "repeated from the row");
        AppStartTest.activity.onBackPressed();
        clickRow(feed(OperationsFragment.class, "ИП Петров"), "ИП Петров");
        PfmOperationDetailFragment detail = shown(PfmOperationDetailFragment.class);
        // J3: its state tapped: the bank's history of its states, the newest first
        View state = detail.requireView().findViewById(R.id.state);
        await(() -> state.hasOnClickListeners() ? state : null, "the operation's states").performClick();
        StatesDialog history = await(() -> {
            StatesDialog d = screen(StatesDialog.class);
            return d != null && d.getDialog() != null && text(d.getDialog().getWindow().getDecorView(), "История обработки")
                    && text(d.getDialog().getWindow().getDecorView(), "Исполнен") && text(d.getDialog().getWindow().getDecorView(), "Принят") ? d : null;
        }, "the history of its states");
        history.dismiss();

        // J3: the operation's category changed from the chooser, kept by the bank
        detail.requireView().findViewById(R.id.pfm_category).performClick();
        PfmCategoriesBottomSheetDialog categories = shown(PfmCategoriesBottomSheetDialog.class);
        clickRow(recycler(categories.requireView()), "Прочие расходы");
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setPfmCategory -> 0"))
                && text(detail.requireView().findViewById(R.id.pfm_category), "Прочие расходы") ? detail : null, "category changed");
        // its header in the category's colour, dark enough for its white words
        assertTrue(((android.graphics.drawable.ColorDrawable) detail.requireView().findViewById(R.id.frame).getBackground()).getColor() == 0xFF616161);
        // its receipt from the documents sheet's worded row: the bank's PDF shown, saved to the
        // device's Downloads and shared; then "Повторить", the payee's form filled in from it
        detail.requireView().findViewById(R.id.send_btn).performClick();
        View sheet = shown(PfmDocumentsBottomSheetDialog.class).requireView();
        assertTrue(text(sheet.findViewById(R.id.pfmPaymentOrder), "Платёжное поручение") && tap(sheet, "Квитанция"));
        View receipt = shown(PdfDocumentFragment.class, CardJobsTest.string(R.string.pfm_receipt), "receipt").requireView();
        PDFView pdf = receipt.findViewById(R.id.pdfDocumentPdfView);
        await(() -> pdf.getPageCount() == 1 && receipt.findViewById(R.id.downloadPdfButton).isEnabled() ? pdf : null, "the receipt's PDF shown");
        idle(500); // its page drawn on the viewer's renderer thread
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/1"), saved);
        receipt.findViewById(R.id.downloadPdfButton).performClick();
        await(() -> text(AppStartTest.activity.getWindow().getDecorView(), "Файл document_9503.pdf загружен") ? true : null, "receipt saved");
        assertTrue(saved.toString(StandardCharsets.ISO_8859_1).contains("9503"));
        receipt.findViewById(R.id.sharePdfDocumentButton).performClick();
        Intent shared = shadowOf(AppStartTest.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(Intent.ACTION_SEND.equals(shared.getAction()) && shared.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        AppStartTest.activity.onBackPressed();
        await(() -> detail.isResumed() ? detail : null, "back at the operation").requireView().findViewById(R.id.repeat_btn).performClick();
        shown(TransferOtherFragment.class, "40802810400000001234", "repeated");
        AppStartTest.activity.onBackPressed();
        await(() -> detail.isResumed() ? detail : null, "back at the operation");

        // J4: revoke it; without a reason the app asks for one
        View revoke = await(() -> detail.requireView().findViewById(R.id.revoke_btn).getVisibility() == View.VISIBLE
                ? detail.requireView().findViewById(R.id.revoke_btn) : null, "revoke offered");
        // scrolled down to the button as the user does
        revoke.requestRectangleOnScreen(new android.graphics.Rect(0, 0, revoke.getWidth(), revoke.getHeight()), true);
        await(() -> revoke.getGlobalVisibleRect(new android.graphics.Rect()) ? revoke : null, "revoke on the screen");
        revoke.performClick();
        RevokeReasonFragment reason = shown(RevokeReasonFragment.class, "не исполнен окончательно", "revoke form");
        reason.requireView().findViewById(R.id.revokeButton).performClick();
        await(() -> text(reason.requireView(), "Поле не заполнено") ? reason : null, "reason asked");
        ((EditText) reason.requireView().findViewById(R.id.reason)).setText("Ошибочный платёж");
        reason.requireView().findViewById(R.id.revokeButton).performClick();
        await(() -> {
            PfmOperationDetailFragment f = screen(PfmOperationDetailFragment.class);
            return f != null && f.isResumed() && text(f.requireView(), "Отзыв исполнен") && text(f.requireView(), "Ошибочный платёж") ? f : null;
        }, "operation revoked");

        // J3: the supermarket purchase repeated: the organisation's form filled in from the bank's operation, paid again
        // once the utility question is answered; the transfer abroad's repeat names its payee's phone, country and city
        AppStartTest.activity.onBackPressed();
        clickRow(feed(OperationsFragment.class, "Компенсация операции"), "Компенсация операции");
        shown(PfmOperationDetailFragment.class, "Продукты", "the purchase").requireView().findViewById(R.id.repeat_btn).performClick();
        View form = shown(TransferOtherFragment.class, "7707123458", "the purchase repeated").requireView();
        assertEquals("40702810900000004521", ((TextboxControl) PaymentJobsTest.control(form, "payeeAccountNumber")).getValue());
        // its bank as on G6's form once chosen, from the form's first frame: the label drawn above the name (the label's
        // baseline, "Банк" having no descender, over the top of the name's letters) and the name beside the bank's picture
        View bank = PaymentJobsTest.control(form, "payeeBankId"), box = bank.findViewById(R.id.input_layout), logo = bank.findViewById(R.id.logo);
        for (int i = 0; i < 10 && bank.getHeight() == 0; i++) idle(16);
        android.widget.TextView name = bank.findViewById(R.id.value);
        Object label = org.robolectric.util.ReflectionHelpers.getField(box, "collapsingTextHelper");
        int[] b = new int[2], n = new int[2], l = new int[2];
        box.getLocationOnScreen(b); name.getLocationOnScreen(n); logo.getLocationOnScreen(l);
        float labelBottom = b[1] + (float) org.robolectric.util.ReflectionHelpers.getField(label, "currentDrawY") + (float) org.robolectric.util.ReflectionHelpers.getField(label, "scale")
                * ((android.text.Layout) org.robolectric.util.ReflectionHelpers.getField(label, "textLayout")).getLineBaseline(0);
        float nameTop = n[1] + name.getTotalPaddingTop() + name.getLayout().getLineBaseline(0) - name.getTextSize();
        assertTrue("label at " + labelBottom + ", name at " + nameTop, labelBottom <= nameTop);
        assertTrue(logo.isShown() && n[0] + name.getTotalPaddingLeft() >= l[0] + logo.getWidth());
        TransferFormJobsTest.pick(PaymentJobsTest.control(form, "houseAndUtility"), CardJobsTest.string(R.string.no));
        form.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Платёж организации");
        // the transfer to another bank's account repeated: its payee, account, bank, sum and purpose ("Другая цель"
        // and its words) filled in from the bank's operation, paid again
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        clickRow(feed(OperationsFragment.class, "Сидоров Олег Викторович"), "Сидоров Олег Викторович");
        shown(PfmOperationDetailFragment.class, "Сидоров Олег Викторович", "the transfer to another bank").requireView().findViewById(R.id.repeat_btn).performClick();
        View other = await(() -> {
            TransferOtherFragment f = screen(TransferOtherFragment.class);
            View amount = f == null || f.getView() == null ? null : PaymentJobsTest.control(f.requireView(), "amount");
            return amount != null && text(amount, "1 640") ? f.requireView() : null;
        }, "the transfer to another bank repeated");
        assertEquals("40817810500000000777", ((TextboxControl) PaymentJobsTest.control(other, "payeeAccountNumber")).getValue());
        assertTrue(text(PaymentJobsTest.control(other, "payeeName"), "Сидоров Олег Викторович") && text(PaymentJobsTest.control(other, "payeeBankId"), "ПАО Сбербанк"));
        ComboboxControl purposes = (ComboboxControl) PaymentJobsTest.control(other, "purpose");
        assertEquals(CardJobsTest.string(R.string.other_purpose), purposes.getSelectedItem().getName());
        View words = ((ViewGroup) purposes.getParent()).getChildAt(((ViewGroup) purposes.getParent()).indexOfChild(purposes) + 1);
        assertTrue(words.isShown() && "Возврат долга за ноябрь".equals(((TextboxControl) words).getValue()));
        other.findViewById(R.id.btn).performClick();
        PaymentJobsTest.result("Перевод в другой банк");
        AppStartTest.activity.findViewById(R.id.navigation_history_page).performClick();
        clickRow(feed(OperationsFragment.class, "Рустам Ахмедов"), "Рустам Ахмедов");
        shown(PfmOperationDetailFragment.class, "Рустам Ахмедов", "the transfer abroad").requireView().findViewById(R.id.repeat_btn).performClick();
        assertTrue(text(shown(TransferDpFragment.class, "Ташкент", "the transfer abroad repeated").requireView(), "Узбекистан"));
    }

    /** Waits for the resumed feed of type to list each of the texts; returns its list. */
    static RecyclerView feed(Class<? extends Fragment> type, String... shown) throws Exception {
        // the feed's page comes a while after the screen (its request waits behind the app's others)
        for (int i = 0; i < 300 && feedShowing(type, shown) == null; i++) idle(100);
        return await(() -> feedShowing(type, shown), type.getSimpleName() + " " + shown[0]);
    }

    static RecyclerView feedShowing(Class<? extends Fragment> type, String... shown) {
        Fragment f = screen(type);
        if (f == null || !f.isResumed() || f.getClass() != type) return null;
        RecyclerView list = f.requireView().findViewById(R.id.recycler_view);
        for (String s : shown) if (itemShowing(list, s) == null) return null;
        return list;
    }
}
