package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.stream.IntStream;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.model.forms.TextboxControl;
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SelectBankDialog;
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.login_fragment.LoginFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment;

/**
 * The log-in jobs as the user runs them from the first screen, against the bank stand-in
 * (stubs/bank-server, user ivanov): A3 log-in and password, then the SMS code on this new device;
 * the PIN set after it and A4 the log-in with it; B1 the main page with the user's products, and
 * for a client without any (smirnov) its deposit offer; and a wrong password refused on screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest extends StartedAppTest {

    @Test
    public void passwordAndCodeThenPinThenMainPageThenPinLogIn() throws Exception {
        MainPageFragment page = logIn();
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setPin -> 0")));
        // B1: the new-product tile's words readable on the tile as drawn
        View tile = item(page.requireView().findViewById(R.id.finances_list), 0);
        int words = ((TextView) tile.findViewById(R.id.title)).getCurrentTextColor();
        int under = ((android.graphics.drawable.GradientDrawable) tile.findViewById(R.id.itemNewProductBigContainer).getBackground().getCurrent()).getColor().getDefaultColor();
        double contrast = androidx.core.graphics.ColorUtils.calculateContrast(words, under);
        assertTrue("the new product's words at " + contrast + " : 1", contrast >= 4.5);

        // A4: after log-out, the PIN logs in
        AppStartTest.activity.onLogout(true, true);
        PinCodeFragment pin = await(() -> {
            PinCodeFragment p = screen(PinCodeFragment.class);
            return p != null && p.getView() != null ? p : null;
        }, "PIN log-in");
        typePin(pin, "1234");
        MainPageFragment again = await(() -> screen(MainPageFragment.class), "main page after the PIN");
        assertTrue(AppStartTest.bankLog.toString(), AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": loginByPin -> 0")));
        // B1 again: the bar as green as at the first log-in (the payday story tile pales only itself), "Поиск" readable on it
        android.graphics.drawable.Drawable bg = await(() -> again.getView() == null ? null : again.requireView().findViewById(R.id.appBar).getBackground(), "the main page's bar");
        int bar = bg instanceof com.google.android.material.shape.MaterialShapeDrawable ? ((com.google.android.material.shape.MaterialShapeDrawable) bg).getFillColor().getDefaultColor()
                : ((android.graphics.drawable.GradientDrawable) bg).getColor().getDefaultColor();
        bar = androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(bar, android.graphics.Color.alpha(bar) * bg.getAlpha() / 255), android.graphics.Color.WHITE);
        assertEquals(Integer.toHexString(AppStartTest.activity.getResources().getColor(R.color.toolbar_bg)), Integer.toHexString(bar));
        int hint = ((TextView) again.requireView().findViewById(R.id.search)).getCurrentHintTextColor();
        assertTrue("Поиск at " + androidx.core.graphics.ColorUtils.calculateContrast(hint, bar) + " : 1", androidx.core.graphics.ColorUtils.calculateContrast(hint, bar) >= 4.5);
    }

    /**
     * Logs ivanov in from the first screen (A3): log-in and password, the SMS code; then sets the
     * PIN 1234 (A6), picks the first of his two banks (B5) and waits for the main page to show his
     * products (B1). For the tests of later jobs too (a new app with the stand-in started, as here).
     */
    static MainPageFragment logIn() throws Exception {
        LoginFragment login = openLogin();
        signIn(login, "Qwerty123");
        ConfirmDialog code = await(() -> screen(ConfirmDialog.class), "code asked");
        Dialog dialog = code.getDialog();
        assertEquals("Код из СМС", String.valueOf(((TextView) dialog.findViewById(R.id.code)).getHint()));
        ((TextView) dialog.findViewById(R.id.code)).setText("123456");
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();

        // a new device is asked for a PIN, twice
        PinCodeFragment setPin = await(() -> screen(PinCodeFragment.class), "PIN set-up");
        typePin(setPin, "1234");
        typePin(setPin, "1234");
        SelectBankDialog banks = await(() -> screen(SelectBankDialog.class), "bank choice");
        ListView list = banks.requireDialog().findViewById(R.id.list_of_banks);
        list.performItemClick(null, 0, 0);
        return await(() -> {
            MainPageFragment page = screen(MainPageFragment.class);
            return page != null && page.getView() != null
                    && listShows(page.requireView().findViewById(R.id.finances_list), "000,50") ? page : null;
        }, "products on the main page");
    }

    @Test
    public void wrongPasswordIsRefusedOnScreen() throws Exception {
        LoginFragment login = openLogin();
        signIn(login, "wrong-password");
        await(() -> {
            SimpleDialogFragment error = screen(SimpleDialogFragment.class);
            return error != null && error.getDialog() != null
                    && text(error.getDialog().getWindow().getDecorView(), "Неверный логин или пароль") ? error : null;
        }, "refusal shown");
        assertTrue(login.isResumed());
    }

    /**
     * B1 for a client with no product shown (smirnov, his only card hidden from its settings): the
     * new product's tile, then the deposit offer, whose tile opens the deposits, then the no-products cell.
     */
    @Test
    public void mainPageWithoutProductsOffersADeposit() throws Exception {
        View login = openLogin().requireView();
        ((TextboxControl) login.findViewById(R.id.login)).setText("smirnov");
        ((TextboxControl) login.findViewById(R.id.password)).setText("Smirnov2025");
        login.findViewById(R.id.sign_in).performClick();
        Dialog code = await(() -> screen(ConfirmDialog.class), "code asked").requireDialog();
        ((TextView) code.findViewById(R.id.code)).setText("222333");
        ((AlertDialog) code).getButton(Dialog.BUTTON_POSITIVE).performClick();
        PinCodeFragment pin = await(() -> screen(PinCodeFragment.class), "PIN set-up");
        typePin(pin, "1234");
        typePin(pin, "1234");
        ((ListView) await(() -> screen(SelectBankDialog.class), "bank choice").requireDialog().findViewById(R.id.list_of_banks)).performItemClick(null, 0, 0);
        MainPageFragment page = await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.getView() != null && listShows(p.requireView().findViewById(R.id.finances_list), "Мир Классическая") ? p : null;
        }, "his card on the main page");
        clickRow(page.requireView().findViewById(R.id.finances_list), "Мир Классическая");
        CardDetailFragment card = await(() -> {
            CardDetailFragment c = screen(CardDetailFragment.class);
            return c != null && c.isResumed() ? c : null;
        }, "his card");
        CardJobsTest.clickRow(CardJobsTest.page(card, 2, ProductSettingsFragment.class), CardJobsTest.string(R.string.product_in_list_hide));
        await(() -> AppStartTest.bankLog.stream().anyMatch(l -> l.contains(": setProductVisibility -> 0")) ? true : null, "card hidden");
        AppStartTest.activity.onBackPressed();
        MainPageFragment main = await(() -> {
            MainPageFragment p = screen(MainPageFragment.class);
            return p != null && p.isResumed() ? p : null;
        }, "main page again");
        main.onRefresh();
        RecyclerView list = main.requireView().findViewById(R.id.finances_list);
        // loaded: the no-products cell among the cells
        await(() -> IntStream.range(0, list.getAdapter().getItemCount())
                .anyMatch(i -> item(list, i).findViewById(R.id.no_finance_description) != null) ? true : null, "no products");
        assertTrue(tap(item(list, 1), null));
        shown(DepositProductsFragment.class);
    }

    static LoginFragment openLogin() throws Exception {
        Fragment greeting = AppStartTest.openFirstScreen();
        picture("greeting");
        greeting.requireView().findViewById(R.id.enter_button).performClick();
        LoginFragment login = await(() -> screen(LoginFragment.class), "log-in tab");
        // the user picks the tab of the log-in by login and password
        TabLayout tabs = AppStartTest.activity.findViewById(R.id.registrationModeTabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (String.valueOf(tabs.getTabAt(i).getText()).contains("логин")) tabs.getTabAt(i).select();
        }
        idle(100);
        picture("log-in form");
        return login;
    }

    static void signIn(LoginFragment login, String password) throws Exception {
        View view = login.requireView();
        ((TextboxControl) view.findViewById(R.id.login)).setText("ivanov");
        ((TextboxControl) view.findViewById(R.id.password)).setText(password);
        view.findViewById(R.id.sign_in).performClick();
    }

    static void typePin(PinCodeFragment pin, String digits) throws Exception {
        for (char d : digits.toCharArray()) {
            View keys = pin.requireView();
            int id = new int[]{R.id.digit_zero, R.id.digit_one, R.id.digit_two, R.id.digit_three, R.id.digit_four,
                    R.id.digit_five, R.id.digit_six, R.id.digit_seven, R.id.digit_eight, R.id.digit_nine}[d - '0'];
            keys.findViewById(id).performClick();
            idle(100);
        }
    }
}
