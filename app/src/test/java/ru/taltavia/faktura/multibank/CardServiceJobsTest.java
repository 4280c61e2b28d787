package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.taltavia.faktura.multibank.CardJobsTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.forms.AccountsControl;
import ru.taltavia.faktura.multibank.model.forms.ComboboxControl;
import ru.taltavia.faktura.multibank.model.forms.SelectDepartmentControl;
import ru.taltavia.faktura.multibank.model.forms.LimitLineControl;
import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.model.forms.TrnSwitchControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmedDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.dialog.control_bottomsheet.ControlBottomSheetDialog;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardChangePinFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardLimitsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueDocFragment;
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFilterFragment;
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.VCardIssueFormFragment;
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.SmsInformingFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.CardIssueProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.OrderCardFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;

/**
 * The card services as ivanov runs them against the bank stand-in: C4, C5, C8, C9 the settings of
 * "Мир Классическая" (C12: no wallet offered); C6 a reissue; B6 the new product showcase and its routes; C11 a virtual card;
 * C13 another bank's card linked and unlinked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardServiceJobsTest extends StartedAppTest {

    /**
     * The card's settings one after another: C4 a new PIN (three digits not taken), C5 operations
     * abroad allowed and the day's purchases limit raised (over its maximum first: refused), the cash limit changed alone and read back, C8 its details sent by SMS, C9 the cheaper SMS-informing tariff (switched off, then on again).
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
        // the day's purchases over their maximum: the limit's own message, nothing sent
        View day = CardJobsTest.find(limits.requireView(), LimitLineControl.class);
        TextView sum = day.findViewById(R.id.selectedLimit);
        sum.setText("600000");
        limits.requireView().findViewById(R.id.btn).performClick();
        await(() -> text(day, "Лимит должен быть не больше 500000") ? true : null, "limit over its maximum");
        assertTrue(AppStartTest.bankLog.stream().noneMatch(l -> l.contains("setCardLimitsAndTransactionalScheme")));
        sum.setText("150000");
        idle(100);
        limits.requireView().findViewById(R.id.btn).performClick();
        await(() -> string(R.string.settings_successfully_saved).equals(String.valueOf(ShadowToast.getTextOfLatestToast())) ? true : null, "limits saved");
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setCardLimitsAndTransactionalScheme -> 0")));
        // the cash limit changed alone: saving enabled by it, sent, read back
        ((TextView) DepositLoanJobsTest.last(limits.requireView(), LimitLineControl.class).findViewById(R.id.selectedLimit)).setText("75000");
        limits.requireView().requestLayout(); // the keyboard closed: the screen laid out again, which checks for changes
        View save = await(() -> limits.requireView().findViewById(R.id.btn).isEnabled() ? limits.requireView().findViewById(R.id.btn) : null, "saving enabled");
        save.performClick();
        await(() -> AppStartTest.bankLog.stream().filter(l -> l.contains(": setCardLimitsAndTransactionalScheme -> 0")).count() == 2 ? true : null, "cash limit saved");

        AppStartTest.activity.onBackPressed();
        CardDetailFragment card = detail;
        await(() -> screen(CardLimitsFragment.class) == null && card.isResumed() ? true : null, "back from limits");
        CardJobsTest.clickRow(page(detail, 2, ProductSettingsFragment.class), string(R.string.account_detail_limits));
        await(() -> screen(CardLimitsFragment.class) != null && screen(CardLimitsFragment.class).getView() != null
                && text(DepositLoanJobsTest.last(screen(CardLimitsFragment.class).requireView(), LimitLineControl.class), "75000") ? true : null, "cash limit read back");
        AppStartTest.activity.onBackPressed();
        await(() -> screen(CardLimitsFragment.class) == null && card.isResumed() ? true : null, "back from limits again");
        RecyclerView actions = recycler(page(detail, 0, ProductActionsFragment.class).requireView());
        tapLast(actions, string(R.string.card_details));
        dialogShowing("Реквизиты карты отправлены в SMS").dismiss();

        economySwitch(detail).performClick();
        done(string(R.string.sms_informing_enabled));
        assertTrue(AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": changeCardSmsRatePlan -> 0")));
        // switched off, then on again from the row of the card opened anew, which still offers it
        economySwitch(backToCard("Мир Классическая")).performClick();
        done(string(R.string.sms_informing_disabled));
        for (int i = 0; i < 8 && !screen(MainPageFragment.class).isVisible(); i++) {
            AppStartTest.activity.onBackPressed();
            idle(300);
        }
        economySwitch(fromFinances(screen(MainPageFragment.class), "Мир Классическая", CardDetailFragment.class)).performClick();
        done(string(R.string.sms_informing_enabled));
    }

    /** C9: the card's SMS informing opened from its settings' row; the switch of its "Эконом" tariff. */
    private static View economySwitch(CardDetailFragment detail) throws Exception {
        CardJobsTest.clickRow(page(detail, 2, ProductSettingsFragment.class), string(R.string.sms_notification));
        RecyclerView plans = await(() -> {
            SmsInformingFragment f = screen(SmsInformingFragment.class);
            RecyclerView r = f != null && f.getView() != null ? f.requireView().findViewById(R.id.ratePlanRecyclerView) : null;
            return r != null && listShows(r, "Эконом") ? r : null;
        }, "SMS tariffs");
        View sms = screen(SmsInformingFragment.class).requireView(); // the attention banner's words shown only with it (hidden while the tariff informs)
        assertEquals(sms.findViewById(R.id.attentionView).isShown(), sms.findViewById(R.id.attentionText).isShown());
        for (int i = 0; i < plans.getAdapter().getItemCount(); i++) if (text(item(plans, i), "Эконом")) plans.scrollToPosition(i);
        View economy = await(() -> {
            for (int i = 0; i < plans.getChildCount(); i++) if (text(plans.getChildAt(i), "Эконом")) return plans.getChildAt(i);
            return null;
        }, "economy tariff row");
        return economy.findViewById(R.id.ratePlanSwitch);
    }

    /** C6: the Mastercard reissued as damaged, to be taken at the head office, the current card blocked (sent with no office first: refused). */
    @Test
    public void reissueCard() throws Exception {
        CardDetailFragment detail = fromFinances(LoginTest.logIn(), "Mastercard Platinum", CardDetailFragment.class);
        CardJobsTest.clickRow(page(detail, 2, ProductSettingsFragment.class), string(R.string.card_reissue));
        CardReissueFragment form = shown(CardReissueFragment.class);
        View button = await(() -> form.getView() != null && form.requireView().findViewById(R.id.btn).getVisibility() == View.VISIBLE
                && CardJobsTest.find(form.requireView(), SelectDepartmentControl.class) != null ? form.requireView().findViewById(R.id.btn) : null, "reissue form");
        SelectDepartmentControl office = (SelectDepartmentControl) CardJobsTest.find(form.requireView(), SelectDepartmentControl.class);
        button.performClick();
        idle(200);
        office.requestRectangleOnScreen(new android.graphics.Rect(0, 0, office.getWidth(), office.getHeight()), true);
        picture("reissue without an office");
        assertTrue(AppStartTest.bankLog.stream().noneMatch(l -> l.contains("sendCardReissueApplication")));
        choose(form.requireView(), "Карта повреждена");
        pick(office.getCity(), "Москва");
        assertEquals("Москва", office.getCity().getValue());
        pick(office.getDepartment(), "Головной офис");
        CardJobsTest.find(form.requireView(), androidx.appcompat.widget.SwitchCompat.class).performClick(); // the current card blocked
        button.performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": sendCardReissueApplication -> 0")) ? true : null, "reissue sent");
        confirmed("Заявка");
        // K7: its application among the documents, naming the card and the office chosen
        CardReissueDocFragment doc = DocumentJobsTest.document("Заявка на перевыпуск карты Mastercard Platinum №", CardReissueDocFragment.class, "Головной офис");
        assertTrue(text(doc.requireView(), "г. Москва, ул. Примерная, д. 1") && !text(doc.requireView(), string(R.string.no)));
        CardDetailFragment old = fromFinances(screen(MainPageFragment.class), "Mastercard Platinum", CardDetailFragment.class);
        assertEquals("Карта заблокирована", ((TextView) old.requireView().findViewById(R.id.productDetailStatusCardText)).getText().toString());
    }

    /** B6: the showcase opened from the main page's tile, each of its routes to its own screen and back; a brokerage account opened, found among the products. */
    @Test
    public void newProductShowcase() throws Exception {
        ProductShowcaseFragment showcase = showcase(LoginTest.logIn());
        // its cards: each drawn on the tile that takes the touch, the names apart; a touch opens that card's issue screen
        RecyclerView cards = showcase.requireView().findViewById(R.id.recyclerCardIssue);
        await(() -> shownRow(cards, "Виртуальная карта") != null && !cards.isLayoutRequested() ? true : null, "the showcase's cards");
        for (int i = 1; i < cards.getChildCount(); i++) {
            TextView name = cards.getChildAt(i - 1).findViewById(R.id.productName), next = cards.getChildAt(i).findViewById(R.id.productName);
            assertTrue(name.getText() + " and " + next.getText() + " apart", OffersJobsTest.onScreen(name).right < OffersJobsTest.onScreen(next).left);
        }
        android.widget.ImageView card = shownRow(cards, "Visa Gold").findViewById(R.id.image);
        View touched = card;
        while (!touched.hasOnClickListeners() && touched.getParent() != cards) touched = (View) touched.getParent();
        assertTrue("Visa Gold's card drawn on the view that takes the touch", card.getDrawable() != null && card.getWidth() > 0 && card.getHeight() > 0 && touched.hasOnClickListeners());
        touched.performClick();
        shown(CardIssueProductsFragment.class, "Visa Gold", "Visa Gold's issue screen");
        route(CardIssueProductsFragment.class);
        showcase.requireView().findViewById(R.id.productShowcaseAllCards).performClick();
        route(OrderCardFragment.class);
        RecyclerView applications = showcase.requireView().findViewById(R.id.applicationList);
        clickRow(applications, string(R.string.loan_application));
        route(CreditProductsFragment.class);
        clickRow(applications, string(R.string.refinance_application));
        route(CreditProductsFragment.class);
        clickRow(applications, string(R.string.account));
        route(AccountProductsFragment.class);
        clickRow(applications, string(R.string.deposit));
        route(DepositProductsFilterFragment.class);
        clickRow(applications, string(R.string.open_brokerage_accounts));
        FinancesFragment finances = shown(FinancesFragment.class);
        clickRow(await(() -> recycler(finances.requireView()), "finances"), "Брокерский счёт");
    }

    /**
     * C11: a virtual card issued with 1 250 ₽ from the salary account (more than the bank's maximum first: refused),
     * typed into the focused sum field: the first tap settles it (its fee and total), the second sends it.
     */
    @Test
    public void issueVirtualCard() throws Exception {
        ProductShowcaseFragment showcase = showcase(LoginTest.logIn());
        showcase.requireView().findViewById(R.id.productShowcaseAllCards).performClick();
        OrderCardFragment all = shown(OrderCardFragment.class);
        clickRow(await(() -> recycler(all.requireView()), "all cards"), "Виртуальная карта");
        issueOffer("Виртуальная карта");
        VCardIssueFormFragment form = shown(VCardIssueFormFragment.class);
        TextboxControl amount = await(() -> textbox(form.requireView(), string(R.string.virtual_card_add_funds)), "virtual card form");
        agree(form.requireView());
        View button = form.requireView().findViewById(R.id.btn);
        amount.setText("200000");
        button.performClick();
        idle(200);
        amount.requestRectangleOnScreen(new android.graphics.Rect(0, 0, amount.getWidth(), amount.getHeight()), true);
        picture("virtual card over the maximum");
        assertTrue(AppStartTest.bankLog.stream().noneMatch(l -> l.contains("vCardIssue ")));
        amount.getEditText().requestFocus();
        amount.setText("1250");
        idle(200);
        button.performClick();
        TextboxControl total = textbox(form.requireView(), string(R.string.virtual_card_total));
        await(() -> !amount.getEditText().isFocused() && total.getValue().startsWith("1250") ? true : null, "fee and total of 1 250");
        button.performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": vCardIssue -> 0")) ? true : null, "virtual card issued");
        confirmed("Заявка отправлена");
    }

    /**
     * C13: a card of another bank linked on the bank's MPI page from the showcase (a wrong card number first:
     * the bank's message), then among the products; unlinked in the own transfer's card chooser, gone from them.
     */
    @Test
    public void linkAndUnlinkOtherCard() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        ProductShowcaseFragment showcase = showcase(page);
        TextView add = showcase.requireView().findViewById(R.id.textAddCard);
        add.requestRectangleOnScreen(new android.graphics.Rect(0, 0, add.getWidth(), add.getHeight()), true);
        picture("showcase scrolled to the card link");
        await(() -> tap(add, string(R.string.add_other_card)) ? true : null, "card link tapped");
        CardWebViewFragment mpi = shown(CardWebViewFragment.class);
        WebView web = mpi.requireView().findViewById(R.id.content);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://localhost:8443/web/mpi?merchant=faktura&rnd="));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        // the page's form sends the typed number to the back URL the app gave it
        String back = Uri.parse(url).getQueryParameter("backurl");
        assertTrue(client.shouldOverrideUrlLoading(web, back + "/?pan=4111111111111112"));
        dialogShowing("Неверный номер карты").dismiss();
        assertTrue(client.shouldOverrideUrlLoading(web, back + "/?pan=4111111111111111"));
        await(() -> string(R.string.add_card_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && screen(CardWebViewFragment.class) == null ? true : null, "card linked");

        AppStartTest.activity.onBackPressed();
        page = await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() ? p : null;
        }, "main page");
        finances(page, true);

        AppStartTest.activity.onBackPressed();
        TransferFormJobsTest.transferSheet(shown(MainPageFragment.class), CategoryType.MYSELF, R.string.own_bank);
        AccountsControl from = transferForm("own transfer form").requireView().findViewById(R.id.account_from);
        from.findViewById(R.id.container).performClick();
        ControlBottomSheetDialog chooser = shown(ControlBottomSheetDialog.class);
        RecyclerView list = chooser.requireView().findViewById(R.id.recyclerContainer);
        // the card's row, scrolled to, swiped to the left shows its delete button
        String card = "Дебетовая карта •• 1111";
        View delete = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (!text(row, card) || row.getBottom() > list.getHeight() || row.findViewById(R.id.actions).getWidth() == 0) continue;
                if (row.findViewById(R.id.swipeable_content).getTranslationX() < 0) return row.findViewById(R.id.delete_btn).isShown() ? row.findViewById(R.id.delete_btn) : null;
                swipeLeft(list, row);
                return null;
            }
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (text(item(list, i), card)) list.scrollToPosition(i);
            return null;
        }, "the linked card swiped in the chooser");
        delete.performClick();
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": deleteMPICard -> 0")) && !listShows(list, card) ? true : null, "card unlinked");
        chooser.dismiss();
        AppStartTest.activity.onBackPressed();
        finances(await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() ? p : null;
        }, "main page again"), false);
    }

    /** The finances screen from the main page's last tile, as the bank lists the products: the linked card there or not. */
    private static void finances(MainPageFragment page, boolean linked) throws Exception {
        RecyclerView products = page.requireView().findViewById(R.id.finances_list);
        assertTrue(tap(item(products, products.getAdapter().getItemCount() - 1), null));
        FinancesFragment finances = shown(FinancesFragment.class);
        RecyclerView list = await(() -> {
            RecyclerView r = recycler(finances.requireView());
            return r != null && itemShowing(r, "Мир Классическая") != null && (itemShowing(r, "Дебетовая карта •• 1111") != null) == linked ? r : null;
        }, linked ? "finances with the linked card" : "finances without it");
        // the accounts' end, where the other bank's cards follow them
        list.scrollBy(0, list.getHeight() + 100);
        picture(linked ? "finances scrolled to the linked card" : "finances scrolled, no linked card");
    }

    /** A finger drawn from the row's right to its left, as the swipe that opens its actions. */
    private static void swipeLeft(RecyclerView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 10;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The bank's confirmation dialog that shows the text. */
    private static void confirmed(String part) throws Exception {
        await(() -> {
            ConfirmedDialog d = screen(ConfirmedDialog.class);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() && text(d.getDialog().getWindow().getDecorView(), part) ? d : null;
        }, "confirmed " + part);
    }

    /** Waits for the screen a route opens, then goes back to the showcase. */
    private static void route(Class<? extends Fragment> type) throws Exception {
        shown(type);
        AppStartTest.activity.onBackPressed();
        await(() -> {
            ProductShowcaseFragment f = screen(ProductShowcaseFragment.class);
            return f != null && f.isResumed() && screen(type) == null ? f : null;
        }, "showcase");
    }

    /** Picks the item of a form's drop-down list (its combobox) that shows the text. */
    private static void choose(View form, String part) throws Exception {
        android.widget.Spinner spinner = ((ComboboxControl) CardJobsTest.find(form, ComboboxControl.class)).findViewById(R.id.value);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text(spinner.getAdapter().getView(i, null, spinner), part)) spinner.setSelection(i);
        }
        idle(100);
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
        await(() -> {
            int last = -1;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (item(list, i) != null && text(item(list, i), part)) last = i;
            if (last < 0) return null;
            // drawn without native graphics the pager gives the list no height: the item as its adapter binds it
            if (list.getHeight() == 0) return tap(item(list, last), part) ? true : null;
            list.scrollToPosition(last);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(last);
            return h != null && tap(h.itemView, part) ? true : null;
        }, "last row " + part);
    }
}
