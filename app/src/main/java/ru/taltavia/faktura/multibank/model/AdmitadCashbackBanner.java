/*
 * Supplies a fixed small banner for the cashback promotion: a text resource, a drawable, no remote
 * image, banner type 5, and a new cashback fragment as its detail page.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.ui.fragment.AdmitadCashbackFragment;

public class AdmitadCashbackBanner implements BannerSmall {
	public static final String PROMO_VISIBLE = "admitad_promo_visible";

	@Override
	public String bannerText(Context context) {
		// A null context yields null text instead of a crash.
		return context == null ? null : context.getString(R.string.scan_check_and_get_cashback_promo);
	}

	@Override
	public int bannerImageRes() {
		return R.drawable.ic_qr_cashback;
	}

	@Override
	public String bannerImageRef() {
		return null;
	}

	@Override
	public Fragment getBannerDetailPage() {
		return new AdmitadCashbackFragment();
	}

	@Override
	public int getBannerType() {
		return 5;
	}
}
