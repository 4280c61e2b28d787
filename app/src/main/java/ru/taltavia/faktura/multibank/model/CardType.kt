/*
 * Maps each card network to its drawable icon resource, with DEFAULT for anything unrecognised.
 */
package ru.taltavia.faktura.multibank.model

import android.text.TextUtils

import ru.taltavia.faktura.multibank.R

enum class CardType(@JvmField val icon: Int) {
    VISA(R.drawable.ic_visa), MASTERCARD(R.drawable.ic_master_card), ZK(R.drawable.ic_zk_), UNIONPAY(R.drawable.ic_unionpay), MIR(R.drawable.ic_mir_), DEFAULT(R.drawable.ic_undefined);

    companion object {

        @JvmStatic
        fun getCardType(name: String): CardType {
            if (TextUtils.isEmpty(name)) {
                return DEFAULT
            }
            CardType.values().forEach { value ->
                if (name == value.toString()) {
                    return value
                }
            }
            return CardType.DEFAULT
        }

    }
}
