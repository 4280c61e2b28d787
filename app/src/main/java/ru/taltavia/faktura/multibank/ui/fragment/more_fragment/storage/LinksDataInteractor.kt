/*
 * Builds the list of partner links on each call from feature toggles, login state and the selected
 * bank's settings, then wraps it as LiveData that emits that single list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Singleton

import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment.PartnerLink
import ru.taltavia.faktura.multibank.util.FakturaApp

@Singleton
class LinksDataInteractor @Inject constructor() {

    fun linksData(): LiveData<List<PartnerLink>> {
        // The flags are read when linksData is called, not when the LiveData is observed, so later
        // changes need a new call.
        val isEnableDiscountsOnline = FeatureToggleHelper.isShowDiscountOnline
        val isLogged = FakturaApp.LOGGED
        val bankSettings = BanksHelper.getSelectedBankSettings()

        // Each slot yields a link or null, and filterNotNull drops the nulls while keeping the
        // fixed order. With no selected bank settings, only DISCOUNTS_ONLINE can remain.
        val links = Observable.just(listOf(
                bankSettings?.isEnableAdmitadCashBackSettings?.let {
                    if (it) PartnerLink.ADMITAD_CASHBACK else null
                },
                if (!(FakturaApp.isAlefbank() || FakturaApp.isRazvitistolica() || FakturaApp.isDerzhava() ||
                                FakturaApp.isPskb() || FakturaApp.isMfkBank()) && isEnableDiscountsOnline
                ) PartnerLink.DISCOUNTS_ONLINE else null,
                bankSettings?.isShowDiscounts?.let {
                    if (it) PartnerLink.DISCOUNTS_CARD else null
                },
                if (bankSettings?.isNpdEnable == true && isLogged && !FakturaApp.isNskbl()) {
                    PartnerLink.SELF_EMPLOYED
                } else {
                    null
                },
                if (bankSettings?.sweetCardUrl?.isNotEmpty() == true && isLogged) {
                    PartnerLink.SPECIAL_OFFERS
                } else {
                    null
                }
        )
                .filterNotNull())
                .toFlowable(BackpressureStrategy.LATEST)

        return links.toLiveData()
    }
}
