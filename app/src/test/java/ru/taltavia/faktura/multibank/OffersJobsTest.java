package ru.taltavia.faktura.multibank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import ru.taltavia.faktura.multibank.ui.fragment.BannerDetailFragment;
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment;

/**
 * The offers' and loyalty jobs (O, P) as ivanov runs them from the main page against the bank
 * stand-in: banners.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OffersJobsTest extends StartedAppTest {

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
}
