/*
 * Supplies the Samsung Pay promo banner through BannerSmall: its text comes from a string
 * resource, its image from a local drawable rather than a reference, its detail page is the
 * add-to-wallet card list, and its type is fixed at 4.
 */
package ru.taltavia.faktura.multibank.api.tapandpay;

import android.content.Context;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.BannerSmall;
import ru.taltavia.faktura.multibank.ui.fragment.AddToWalletPayCardListFragment;

public class SamsungPayBanner implements BannerSmall {
	@Override
	public String bannerText(Context context) {
		// A null context yields null text.
		return context == null ? null : context.getString(R.string.promo_android_pay);
	}

	@Override
	public Fragment getBannerDetailPage() {
		return AddToWalletPayCardListFragment.newInstance(false);
	}

	@Override
	public String bannerImageRef() {
		return null;
	}

	@Override
	public int bannerImageRes() {
		return R.drawable.samsung_pay;
	}

	@Override
	public int getBannerType() {
		return 4;
	}
}
