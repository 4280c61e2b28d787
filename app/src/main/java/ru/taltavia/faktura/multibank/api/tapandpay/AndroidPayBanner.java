/*
 * Supplies the small promo banner for adding cards to the wallet: localized text, a wallet icon
 * picked by the theme's is_main_color_light flag, no remote image, and a detail page that opens
 * AddToWalletPayCardListFragment.
 */
package ru.taltavia.faktura.multibank.api.tapandpay;

import android.content.Context;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BannerSmall;
import ru.taltavia.faktura.multibank.ui.fragment.AddToWalletPayCardListFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;

public class AndroidPayBanner implements BannerSmall {

    @Override
    public int getBannerType() {
        return 3;
    }

    @Override
    public String bannerText(Context context) {
        // A null context yields null text instead of failing.
        return context == null ? null : context.getString(R.string.promo_android_pay);
    }

    @Override
    public String bannerImageRef() {
        return null;
    }

    @Override
    public int bannerImageRes() {
        // A light main color picks the white icon, any other theme the dark one.
        return FakturaApp.getContext().getResources().getBoolean(R.bool.is_main_color_light) ? R.drawable.ic_google_pay_white : R.drawable.ic_google_pay_dark;
    }

    @Override
    public Fragment getBannerDetailPage() {
        return AddToWalletPayCardListFragment.newInstance(true);
    }
}
