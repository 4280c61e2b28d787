/*
 * A fixed set of partner links, each pairing a drawable icon with a string resource id.
 * PartnerLinkAdapter shows the icon on the row and passes the id through getStringFromRemote for
 * the row text.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ru.taltavia.faktura.multibank.R

enum class PartnerLink(@DrawableRes val icon: Int, @StringRes val description: Int) {
    SELF_EMPLOYED(R.drawable.ic_self_employed, R.string.self_employed),
    DISCOUNTS_ONLINE(R.drawable.ic_discounts_online, R.string.discounts_online),
    DISCOUNTS_CARD(R.drawable.ic_discounts_card, R.string.discounts_card),
    ADMITAD_CASHBACK(R.drawable.ic_cash_new, R.string.cashback),
    SPECIAL_OFFERS(R.drawable.ic_special_offers, R.string.special_offers),
}
