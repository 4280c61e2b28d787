/*
 * Small promotional banner whose title and text come from string resources and are null for a null
 * context. Its image is a bundled drawable rather than a reference, its detail page is a new
 * SbpayDownloadFragment, and its type code is 8.
 */
package ru.taltavia.faktura.multibank.api.tapandpay

import android.content.Context
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BannerSmall
import ru.taltavia.faktura.multibank.ui.fragment.SbpayDownloadFragment

class SbpayBanner : BannerSmall {
    fun bannerTitle(context: Context?): String? = context?.getString(R.string.promo_sbpay_banner_title)
    override fun bannerText(context: Context?): String? = context?.getString(R.string.promo_sbpay_banner)

    override fun getBannerDetailPage(): Fragment = SbpayDownloadFragment()
    override fun bannerImageRef(): String? = null
    override fun bannerImageRes(): Int = R.drawable.ic_sbpay_download_fragment
    override fun getBannerType(): Int = 8
}
