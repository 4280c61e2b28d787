package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import com.google.android.material.tabs.TabLayout;
import ru.taltavia.faktura.multibank.ui.fragment.AdmitadCashbackFragment;
import ru.taltavia.faktura.multibank.ui.fragment.AdmitadChequeFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.MoreFragment;
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnersFragment;
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.personal_cabinet_loyalty.PersonalCabinetLoyaltyWebViewFragment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.ui.fragment.BannerDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayCalculatorFragment;
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyBonusesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyCategoriesFragment;
import ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment.LoyaltyFragment;
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * The offers' and loyalty jobs (O, P) as ivanov runs them from the main page against the bank
 * stand-in: stories, banners, the card's bonus programme, online cashback.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OffersJobsTest extends StartedAppTest {

    /**
     * O1: the story tapped on the main page opens, plays to its end and the next one follows; its
     * last frame's button opens the app's new-products showcase by the app's own link.
     */
    @Test
    public void storiesPlayOneAfterAnother() throws Exception {
        FakturaApp.IS_STORIES_ALREADY_LOAD = false; // a new process: its stories not loaded yet
        MainPageFragment page = LoginTest.logIn();
        RecyclerView stories = page.requireView().findViewById(R.id.stories_list);
        await(() -> listShows(stories, "Кешбэк до 10%") ? stories : null, "stories");
        // B1: the four tiles of one size, each title on its tile's picture (or colour), readable; each opens its story
        await(() -> stories.getChildCount() == 4 && !stories.isLayoutRequested() ? true : null, "four story tiles");
        for (int i = 0; i < stories.getChildCount(); i++) {
            View tile = stories.getChildAt(i);
            TextView title = titleOf(tile);
            int[] under = {android.graphics.Color.WHITE};
            under(tile, title, under);
            double contrast = androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), under[0]);
            assertTrue(title.getText() + " at " + contrast + " : 1 on its tile, " + tile.getHeight() + " px high", title.length() > 0 && contrast >= 4.5
                    && tile.getHeight() == tile.getResources().getDimensionPixelSize(R.dimen.item_story_height));
        }
        clickRow(stories, "Специальные вклады");
        shownThenBack(DepositProductsFragment.class);
        clickRow(stories, "Заём до зарплаты");
        shownThenBack(MoneyForPaydayCalculatorFragment.class);
        clickRow(stories, "Кешбэк до 10%");
        StoriesFragment shown = shown(StoriesFragment.class);
        ViewPager pager = (ViewPager) shown.requireView();
        await(() -> pager.getCurrentItem() == 0 && text(pager, "Выбирайте категории каждый месяц") ? pager : null, "first story");
        await(() -> {
            for (int i = 0; pager.getCurrentItem() == 1 && i < pager.getChildCount(); i++) {
                if (text(pager.getChildAt(i), "Карта за 5 минут")) return pager.getChildAt(i);
            }
            return null;
        }, "next story");
        // that story opened from the main page: a tap on its right side shows its next frame, with the button
        AppStartTest.activity.onBackPressed();
        await(() -> screen(StoriesFragment.class) == null ? true : null, "stories closed");
        clickRow(stories, "Новые продукты");
        ViewPager again = (ViewPager) shown(StoriesFragment.class).requireView();
        View next = await(() -> {
            for (int i = 0; i < again.getChildCount(); i++) if (text(again.getChildAt(i), "Карта за 5 минут")) return again.getChildAt(i);
            return null;
        }, "the new products' story");
        await(() -> {
            if (!text(next, "Вклады и счета")) next.findViewById(R.id.skip).performClick();
            return text(next, "Вклады и счета") && next.findViewById(R.id.button).isShown() ? next : null;
        }, "the story's button").findViewById(R.id.button).performClick();
        shown(ProductShowcaseFragment.class);
    }

    /** Waits for the screen a tile opens, then goes back from it. */
    private static void shownThenBack(Class<? extends androidx.fragment.app.Fragment> type) throws Exception {
        shown(type);
        AppStartTest.activity.onBackPressed();
        await(() -> screen(type) == null ? true : null, type.getSimpleName() + " closed");
    }

    /** Where the view lies on the screen. */
    static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The tile's words (its only text). */
    private static TextView titleOf(View view) {
        if (view instanceof TextView) return (TextView) view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView t = titleOf(((android.view.ViewGroup) view).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /**
     * The colour under the words: the plain colours (backgrounds, pictures) of the views drawn before
     * them over their whole place, laid one over another; a picture of the bank's counts as white.
     */
    private static boolean under(View view, View words, int[] colour) {
        if (view == words) return true;
        if (view.getVisibility() != View.VISIBLE) return false;
        if (onScreen(view).contains(onScreen(words))) {
            colour[0] = over(view.getBackground(), colour[0]);
            if (view instanceof android.widget.ImageView) colour[0] = over(((android.widget.ImageView) view).getDrawable(), colour[0]);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (under(((android.view.ViewGroup) view).getChildAt(i), words, colour)) return true;
        }
        return false;
    }

    private static int over(android.graphics.drawable.Drawable d, int colour) {
        if (d == null) return colour;
        d = d.getCurrent();
        int top = d instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) d).getColor()
                : d instanceof android.graphics.drawable.GradientDrawable && ((android.graphics.drawable.GradientDrawable) d).getColor() != null
                ? androidx.core.graphics.ColorUtils.setAlphaComponent(((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor(),
                        android.graphics.Color.alpha(((android.graphics.drawable.GradientDrawable) d).getColor().getDefaultColor()) * d.getAlpha() / 255)
                : android.graphics.Color.WHITE;
        return androidx.core.graphics.ColorUtils.compositeColors(top, colour);
    }

    /**
     * O2: a banner of the main page opens its details: "continue" to its second page, "go to"
     * opens the bank's page.
     */
    @Test
    public void bannerDetailsAndItsLink() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        ViewPager banners = page.requireView().findViewById(R.id.banners_pager);
        View banner = await(() -> {
            for (int i = 0; banners.getAdapter() != null && i < banners.getChildCount(); i++) {
                if (text(banners.getChildAt(i), "Кешбэк до 10% по карте")) return banners.getChildAt(i);
            }
            if (banners.getAdapter() != null) banners.setCurrentItem(banners.getCurrentItem() + 1, false);
            return null;
        }, "banner");
        banner.performClick();
        BannerDetailFragment detail = shown(BannerDetailFragment.class);
        TextView button = detail.requireView().findViewById(R.id.btn);
        assertEquals("Продолжить", button.getText().toString());
        button.performClick();
        await(() -> "Перейти".contentEquals(button.getText()) ? button : null, "second page");
        button.performClick();
        Intent site = shadowOf(AppStartTest.activity).getNextStartedActivity();
        assertEquals("https://localhost:8443/web/cashback", String.valueOf(site.getData()));
    }

    /**
     * P1: the card's bonus programme from its screen: the bonus balance, the month's category
     * chosen, a second one taken from the next month, a third change refused by the bank.
     */
    @Test
    public void loyaltyBalanceAndCategories() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        LoyaltyJobsTest.cardAction(page, "Бонусная программа");
        LoyaltyFragment loyalty = shown(LoyaltyFragment.class, "250", "bonus balance");
        LoyaltyBonusesFragment bonuses = shown(LoyaltyBonusesFragment.class);
        clickRow(recycler(bonuses.requireView()), "Выберите категорию");
        LoyaltyCategoriesFragment categories = shown(LoyaltyCategoriesFragment.class);
        RecyclerView list = recycler(categories.requireView());
        clickRow(list, "Супермаркеты");
        await(() -> listShows(list, "Активная категория") ? list : null, "category active");
        clickRow(list, "Кафе и рестораны");
        await(() -> listShows(list, "Измененная категория") && listShows(list, "01.01.2027") ? list : null, "category from next month");
        clickRow(list, "Транспорт");
        await(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView(), "один раз в месяц") ? d : null;
        }, "change refused");
    }

    /**
     * P3 online cashback: the card's partner loyalty cabinet (its document opened outside the
     * app); from the "More" tab's partners, the receipts with the bonuses approved for them and a
     * receipt's details, a receipt's QR code scanned and the receipt listed, the receipt's bar with its white arrow after the scanner.
     */
    @Test
    public void onlineCashbackReceiptsAndCabinet() throws Exception {
        MainPageFragment page = LoginTest.logIn();
        LoyaltyJobsTest.cardAction(page, "Личный кабинет программы лояльности");
        PersonalCabinetLoyaltyWebViewFragment cabinet = shown(PersonalCabinetLoyaltyWebViewFragment.class);
        WebView web = (WebView) cabinet.requireView();
        assertEquals("https://localhost:8443/web/loyalty-cabinet?card=C1", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://localhost:8443/files/loyalty-rules.pdf"));
        assertEquals("https://localhost:8443/files/loyalty-rules.pdf", String.valueOf(shadowOf(AppStartTest.activity).getNextStartedActivity().getData()));

        AppStartTest.activity.findViewById(R.id.navigation_more_page).performClick();
        TabLayout tabs = shown(MoreFragment.class).requireView().findViewById(R.id.moreTabLayout);
        await(() -> tabs.getTabCount() == 3 ? tabs : null, "three tabs");
        ProfileJobsTest.tab(tabs, "Партнёры");
        PartnersFragment partners = await(() -> {
            PartnersFragment f = screen(PartnersFragment.class);
            return f != null && f.isResumed() && f.getView() != null ? f : null;
        }, "partners page");
        clickRow(partners.requireView().findViewById(R.id.linksList), "Кешбэк");
        AdmitadCashbackFragment cashback = shown(AdmitadCashbackFragment.class, "Начислено за чеки: 120 бонусов", "receipts");
        RecyclerView receipts = cashback.requireView().findViewById(R.id.recycler);
        assertTrue(listShows(receipts, "11.12.2026"));
        // a receipt's QR code before the camera: taken by the bank, then listed with the others
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication()); // as its manifest provider does
        cashback.requireView().findViewById(R.id.btn).performClick();
        QrJobsTest.camera("t=20261214T1530&s=1250.00&fn=9960440300123456&i=4821&fp=2819037645&n=1");
        await(() -> cashback.isVisible() && listShows(receipts, "14.12.2026") && listShows(receipts, "15:30") && listShows(receipts, "11.12.2026") ? true : null, "the receipt taken and listed");
        clickRow(receipts, "05.12.2026");
        AdmitadChequeFragment receipt = shown(AdmitadChequeFragment.class);
        assertTrue(text(receipt.requireView(), "Кешбэк начислен") && text(receipt.requireView(), "05.12.2026 14:20"));
        // its bar (the activity's) has its white arrow back, not the scanner's arrow in the bar's own green
        android.graphics.drawable.Drawable up = AppStartTest.activity.getToolbar().getNavigationIcon();
        assertTrue(up != null && up.getColorFilter() == null);
    }
}
