package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.TrnSwitchControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.selectItemBottomSheet.StringItemBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.HiddenFinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.CardIssueProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.OrderCardFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment;
import ru.taltavia.faktura.multibank.ui.dialog.ChangeProductNameDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectItemsFilteredDialog;
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl;
import ru.taltavia.faktura.multibank.ui.fragment.CardIssueDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardIssueFormFragment;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.ui.fragment.CardChangeStateFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.SuccessFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.FullCardDetailsFragment;

/**
 * The card jobs as ivanov runs them from the main page against the bank stand-in: C1 the card
 * "Мир Классическая" opened from the products list (name, balance, its info and tariff codes, the
 * history tab), C3 its temporary block, confirmed by the bank and shown on the card's screen, and
 * its unblocking; C2 its full details; C7 activation; B3, B4 a product renamed, hidden and
 * shown; C10 a card ordered.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the stand-in keeps its state for the class: the card order comes after the card's own jobs
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardJobsTest extends StartedAppTest {

    @Test
    public void cardDetailsThenTemporaryBlock() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        CardDetailFragment detail = openCard(page, "Мир Классическая");
        View top = detail.requireView();
        assertEquals("Мир Классическая", ((TextView) top.findViewById(R.id.text_name)).getText().toString());
        assertTrue(((TextView) top.findViewById(R.id.main_sum)).getText().toString(), text(top.findViewById(R.id.main_sum), "000,50"));
        // C1: the card's account, the first tile of the row of the account's cards, opened by a
        // touch where the tile shows; back on the card by the account's back button
        RecyclerView row = top.findViewById(R.id.recycler_much_card_block);
        View tile = await(() -> row.getChildCount() > 1 ? row.getChildAt(0) : null, "the account's tile");
        assertTrue(tile.getWidth() + "x" + tile.getHeight(), tile.isShown() && tile.getWidth() > 0 && tile.getHeight() > 0);
        ProfileJobsTest.touch(tile);
        AccountDetailFragment account = await(() -> {
            AccountDetailFragment a = screen(AccountDetailFragment.class);
            return a != null && a.isVisible() && text(a.requireView(), "Зарплатная карта") ? a : null;
        }, "the card's account");
        account.requireView().findViewById(R.id.productDetailBackButton).performClick();
        await(() -> top.isShown() && screen(AccountDetailFragment.class) == null ? true : null, "back on the card");

        // C1: the info and the tariff codes of the card, each on its own screen
        clickRow(page(detail, 0, ProductActionsFragment.class), "Дополнительная информация");
        assertTrue(text(infoScreen("Дополнительная информация"), "Кэшбэк за покупки"));
        clickRow(page(detail, 0, ProductActionsFragment.class), "Тарифы");
        View rates = infoScreen("Тарифы");
        assertTrue(text(rates, "Обслуживание карты") && text(rates, "99"));
        // the history tab lists the card's operations
        PfmProductOperationsFragment history = page(detail, 1, PfmProductOperationsFragment.class);
        await(() -> itemShowing(recycler(history.requireView()), "ГУП «Метро»"), "card history");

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

        // C3: the blocked card on the finances screen (all products), its settings offer to unblock it
        AppStartTest.activity.onBackPressed();
        detail = fromFinances(page, "Мир Классическая", CardDetailFragment.class);
        clickRow(page(detail, 2, ProductSettingsFragment.class), string(R.string.unlock_card));
        CardChangeStateFragment unlock = changeState("Карта будет разблокирована");
        confirm(unlock, "Карта разблокирована");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": unlockCard -> 0")));
    }

    /** C2: the full number, expiry and CVV of the card, opened by a tap on its picture, after the SMS code (a wrong one refused). */
    @Test
    public void fullCardDetails() throws Exception {
        CardDetailFragment detail = openCard(LoginTest.logIn(), "Мир Классическая");
        detail.requireView().findViewById(R.id.icon_product_card).performClick();
        code("000000");
        code("123456");
        FullCardDetailsFragment full = shown(FullCardDetailsFragment.class);
        View front = full.requireView().findViewById(R.id.cardFrontSide);
        await(() -> text(front.findViewById(R.id.cardFullPanNumber), "2200 0000 1234 1234") ? true : null, "full number");
        assertEquals("12/28", ((TextView) front.findViewById(R.id.cardExpirationDate)).getText().toString());
        assertTrue(text(full.requireView(), "IVAN IVANOV"));
        front.findViewById(R.id.showCvvButton).performClick();
        TextView cvv = full.requireView().findViewById(R.id.cardBackSide).findViewById(R.id.cardCvvNumber);
        await(() -> cvv.getText().toString().matches("\\d{3}") ? true : null, "CVV");
    }

    /** C7: the card not yet activated (Visa Gold) activated from its actions. */
    @Test
    public void activateCard() throws Exception {
        CardDetailFragment detail = openCard(LoginTest.logIn(), "Visa Gold");
        // its status in white words on the status line's dark band, not on the white header
        TextView status = detail.requireView().findViewById(R.id.productDetailStatusCardText);
        assertTrue(status.isShown() && "Карта не активирована".equals(status.getText().toString()));
        assertEquals(0xFFFFFFFF, status.getCurrentTextColor());
        assertEquals(0xFF000000, ((android.graphics.drawable.ColorDrawable) status.getBackground()).getColor());
        clickRow(page(detail, 0, ProductActionsFragment.class), string(R.string.action_activate_card));
        done(string(R.string.status_card_activated));
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": activateCard -> 0")));
    }

    /**
     * B4 the savings account renamed from its settings (an empty name refused); B3 hidden from the
     * list, found among the finances screen's hidden products and shown again from there.
     */
    @Test
    public void renameHideAndShowProduct() throws Exception {
        AccountDetailFragment account = fromFinances(LoginTest.logIn(), "Накопительный счёт", AccountDetailFragment.class);
        clickRow(page(account, 2, ProductSettingsFragment.class), string(R.string.product_rename));
        ChangeProductNameDialog rename = await(() -> {
            ChangeProductNameDialog d = screen(ChangeProductNameDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d : null;
        }, "rename");
        TextView name = rename.requireDialog().findViewById(R.id.name);
        name.setText("");
        ((AlertDialog) rename.requireDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> text(rename.requireDialog().getWindow().getDecorView(), string(R.string.empty_field)) ? true : null, "empty name");
        name.setText("Копилка");
        ((AlertDialog) rename.requireDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": changeProductName -> 0")) ? true : null, "renamed");
        clickRow(page(account, 2, ProductSettingsFragment.class), string(R.string.product_in_list_hide));
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setProductVisibility -> 0")) ? true : null, "hidden");

        AppStartTest.activity.onBackPressed();
        FinancesFragment finances = await(() -> {
            FinancesFragment f = screen(FinancesFragment.class);
            return f != null && f.isResumed() ? f : null;
        }, "finances");
        clickRow(recycler(finances.requireView()), "Скрытые");
        HiddenFinancesFragment hidden = shown(HiddenFinancesFragment.class);
        clickRow(recycler(hidden.requireView()), "Копилка");
        AccountDetailFragment again = await(() -> {
            AccountDetailFragment d = screen(AccountDetailFragment.class);
            return d != null && d.isResumed() ? d : null;
        }, "hidden account");
        clickRow(page(again, 2, ProductSettingsFragment.class), string(R.string.product_in_list_show));
        await(() -> AppStartTest.bankLog.stream().filter(l -> l.contains(": setProductVisibility -> 0")).count() > 1 ? true : null, "shown again");
    }

    /**
     * C10: a plastic Visa Gold ordered from the showcase's list of all cards, with a code
     * word and the head office to take it at (ordered first without the code word: refused).
     */
    @Test
    public void orderPlasticCard() throws Exception {
        ProductShowcaseFragment showcase = showcase(LoginTest.logIn());
        showcase.requireView().findViewById(R.id.productShowcaseAllCards).performClick();
        OrderCardFragment all = shown(OrderCardFragment.class);
        clickRow(await(() -> recycler(all.requireView()), "all cards"), "Visa Gold");
        // its plastic types: the chosen one's words on its green, the other's on its own white, apart
        RecyclerView types = shown(CardIssueProductsFragment.class, "Индивидуальный дизайн", "plastic types").requireView().findViewById(R.id.types);
        await(() -> types.getChildCount() == 2 && !types.isLayoutRequested() ? true : null, "two plastic types");
        int[] plastic = new int[2];
        for (int i = 0; i < 2; i++) {
            View frame = types.getChildAt(i).findViewById(R.id.frame_item_background);
            TextView words = types.getChildAt(i).findViewById(R.id.text);
            plastic[i] = ((android.graphics.drawable.ColorDrawable) frame.getBackground()).getColor();
            double contrast = androidx.core.graphics.ColorUtils.calculateContrast(words.getCurrentTextColor(), plastic[i]);
            assertTrue(words.getText() + " at " + contrast + " : 1 on its frame", OffersJobsTest.onScreen(frame).contains(OffersJobsTest.onScreen(words)) && words.length() > 0 && contrast >= 4.5);
        }
        assertTrue("the chosen type green, apart from the other", plastic[0] == AppStartTest.activity.getColor(R.color.accent_color) && plastic[1] != plastic[0]
                && OffersJobsTest.onScreen(types.getChildAt(0).findViewById(R.id.frame_item_background)).right < OffersJobsTest.onScreen(types.getChildAt(1).findViewById(R.id.frame_item_background)).left);
        issueOffer("Visa Gold");
        CardIssueFormFragment form = shown(CardIssueFormFragment.class);
        TextboxControl codeword = await(() -> textbox(form.requireView(), string(R.string.issue_codeword)), "card order form");
        agree(form.requireView());
        View button = form.requireView().findViewById(R.id.btn);
        button.performClick();
        idle(200);
        picture("order without a code word");
        assertTrue(AppStartTest.bankLog.stream().noneMatch(l -> l.contains("issueCard")));
        codeword.setText("Ромашка");
        SelectDepartmentControl office = (SelectDepartmentControl) find(form.requireView(), SelectDepartmentControl.class);
        pick(office.getCity(), "Москва");
        assertEquals("Москва", office.getCity().getValue());
        pick(office.getDepartment(), "Головной офис");
        // the offices again: the chosen one's row stands apart from the others, its words readable
        assertTrue(tap(office.getDepartment(), null));
        RecyclerView offices = recycler(shown(SelectItemsFilteredDialog.class).requireView());
        View chosen = await(() -> itemShowing(offices, "Головной офис"), "the chosen office marked");
        View other = null;
        for (int i = 0; other == null && i < offices.getAdapter().getItemCount(); i++) {
            if (!text(item(offices, i), "Головной офис")) other = item(offices, i);
        }
        int under = ((android.graphics.drawable.GradientDrawable) chosen.getBackground().getCurrent()).getColor().getDefaultColor();
        int rest = ((android.graphics.drawable.GradientDrawable) other.getBackground().getCurrent()).getColor().getDefaultColor();
        double apart = androidx.core.graphics.ColorUtils.calculateContrast(under, rest);
        double words = androidx.core.graphics.ColorUtils.calculateContrast(((TextView) chosen.findViewById(android.R.id.text1)).getCurrentTextColor(), under);
        assertTrue("the chosen row at " + apart + " : 1 to the others, its words at " + words + " : 1", under != rest && apart >= 1.3 && words >= 4.5);
        // its address (the line under the name) as readable on the chosen row as on the others
        TextView address = chosen.findViewById(android.R.id.text2), otherAddress = other.findViewById(android.R.id.text2);
        double line2 = androidx.core.graphics.ColorUtils.calculateContrast(address.getCurrentTextColor(), under);
        double otherLine2 = androidx.core.graphics.ColorUtils.calculateContrast(otherAddress.getCurrentTextColor(), rest);
        assertTrue("the chosen office's address at " + line2 + " : 1, another's at " + otherLine2 + " : 1", address.length() > 0 && line2 >= 4.5 && otherLine2 >= 4.5);
        clickRow(offices, "Головной офис");
        await(() -> screen(SelectItemsFilteredDialog.class) == null ? true : null, "picked again");
        button.performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": issueCard -> 0")) ? true : null, "card ordered");
        // K7: its application among the documents, naming the card
        DocumentJobsTest.document("Visa Gold №", CardIssueDocFragment.class, "Visa Gold");
    }

    static ProductShowcaseFragment showcase(MainPageFragment page) throws Exception {
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        await(() -> products.getChildCount() > 0 && tap(products.getChildAt(0), null) ? true : null, "new product tile");
        return shown(ProductShowcaseFragment.class);
    }

    /** The card offer's screen, its button pressed. */
    static void issueOffer(String name) throws Exception {
        CardIssueProductsFragment offer = await(() -> {
            CardIssueProductsFragment f = screen(CardIssueProductsFragment.class);
            return f != null && f.getView() != null && f.requireView().findViewById(R.id.btn).getVisibility() == View.VISIBLE && text(f.requireView(), name) ? f : null;
        }, "offer " + name);
        offer.requireView().findViewById(R.id.btn).performClick();
    }

    /** The text field of a form with the label. */
    static TextboxControl textbox(View view, String label) {
        if (view instanceof TextboxControl && view.getVisibility() == View.VISIBLE && label.equals(((TextboxControl) view).getLabel())) return (TextboxControl) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextboxControl found = textbox(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** Ticks the form's agreement box. */
    static void agree(View form) throws Exception {
        CheckboxControl box = agreement(form);
        box.findViewById(R.id.container).performClick();
        idle(100);
        assertTrue(box.isChecked());
    }

    private static CheckboxControl agreement(View view) {
        if (view instanceof CheckboxControl && !(view instanceof TrnSwitchControl) && view.getVisibility() == View.VISIBLE && !((CheckboxControl) view).isChecked()) return (CheckboxControl) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckboxControl found = agreement(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the list of a search field and picks the row with the text. */
    static void pick(View field, String part) throws Exception {
        assertTrue(tap(field, null));
        SelectItemsFilteredDialog list = shown(SelectItemsFilteredDialog.class);
        clickRow(recycler(list.requireView()), part);
        await(() -> screen(SelectItemsFilteredDialog.class) == null ? true : null, "picked " + part);
    }

    /** The first view of the type inside. */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the card on the main page's products list, as the user does, and waits for its screen. */
    private static CardDetailFragment openCard(MainPageFragment page, String name) throws Exception {
        clickRow(page.requireView().findViewById(R.id.finances_list), name);
        return resumed();
    }

    /** Opens the product from the finances screen (the main page's last tile, all products). */
    static <T extends ProductDetailFragment> T fromFinances(MainPageFragment page, String name, Class<T> type) throws Exception {
        RecyclerView products = await(() -> page.isResumed() ? (RecyclerView) page.requireView().findViewById(R.id.finances_list) : null, "main page");
        // the list ends with "all", which opens the finances screen
        assertTrue(tap(item(products, products.getAdapter().getItemCount() - 1), null));
        FinancesFragment finances = shown(FinancesFragment.class);
        clickRow(await(() -> recycler(finances.requireView()), "finances"), name);
        return await(() -> {
            T d = screen(type);
            return d != null && d.isResumed() ? d : null;
        }, name + " screen");
    }

    /** The success screen with the title; its done button. */
    static void done(String title) throws Exception {
        SuccessFragment ok = await(() -> {
            SuccessFragment f = screen(SuccessFragment.class);
            return f != null && f.getView() != null && text(f.requireView(), title) ? f : null;
        }, title);
        ok.requireView().findViewById(R.id.doneButtonSuccessFragment).performClick();
        idle(200);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types the code from the SMS into the bank's code dialog and confirms. */
    private static void code(String digits) throws Exception {
        ConfirmDialog dialog = await(() -> {
            ConfirmDialog d = screen(ConfirmDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() && ((TextView) d.requireDialog().findViewById(R.id.code)).length() == 0 ? d : null;
        }, "code asked");
        ((TextView) dialog.requireDialog().findViewById(R.id.code)).setText(digits);
        ((AlertDialog) dialog.requireDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    static CardDetailFragment resumed() throws Exception {
        return await(() -> {
            CardDetailFragment d = screen(CardDetailFragment.class);
            return d != null && d.isResumed() ? d : null;
        }, "card screen");
    }

    /** Selects the tab of the card screen and returns the page it shows. */
    static <T extends Fragment> T page(ProductDetailFragment detail, int tab, Class<T> type) throws Exception {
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

    /**
     * Ticks the agreement (the button disabled until then) and presses the button; waits for the
     * bank's message on the screen, which no longer offers the button.
     */
    private static void confirm(CardChangeStateFragment screen, String message) throws Exception {
        View view = screen.requireView();
        View button = view.findViewById(R.id.btn_block);
        assertFalse(button.isEnabled());
        view.findViewById(R.id.layout_checkbox).performClick();
        assertTrue(((CheckBox) view.findViewById(R.id.checkbox)).isChecked());
        assertTrue(button.isEnabled());
        button.performClick();
        await(() -> text(view.findViewById(R.id.empty_text), message) ? true : null, message);
        assertFalse(button.isShown());
    }

    static <T extends Fragment> void clickRow(T page, String part) throws Exception {
        clickRow(recycler(page.requireView()), part);
    }
}
