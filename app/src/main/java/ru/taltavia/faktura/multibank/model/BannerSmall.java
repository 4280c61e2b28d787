/*
 * Contract shared by everything BannerContainer.get returns: a type code from the constants here,
 * a detail fragment, an image reference or resource, and text.
 */
package ru.taltavia.faktura.multibank.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Интерфейс для информации о новом баннере
 */
public interface BannerSmall {
    int OFFER = 6;
    int BANNER = 7;
    int SBPAY_PROMO = 8;
    int ADMITAD_PROMO = 5;
    int SAMSUNG_PROMO = 4;
    int ANDROID_PROMO = 3;

    int getBannerType();

    Fragment getBannerDetailPage();

    String bannerImageRef();

    String bannerText(Context context);

    int bannerImageRes();
}
