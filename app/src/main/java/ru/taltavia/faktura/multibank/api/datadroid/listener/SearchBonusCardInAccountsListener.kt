/*
 * Handles an accounts response for a host looking for a bonus card. It reads AccountsInfo from the
 * result bundle and orders the accounts by opening date, newest first. It then gives the host the
 * first card that allows choosing bonus categories, or null. If the fragment is not a
 * SearchBonusCardHost, nothing happens.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener

import android.os.Bundle

import ru.taltavia.faktura.multibank.model.AccountsInfo
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.TimeUtils

class SearchBonusCardInAccountsListener(hostFragment: SearchBonusCardHost) :
    InsteadOfContentRequestListener<DataDroidFragment>(hostFragment as DataDroidFragment, null) {
    override fun setBundle(resultData: Bundle?) {
        val fragment = fragment
        if (fragment is SearchBonusCardHost) {
            // A null bundle or a missing parcelable throws NullPointerException through the !!
            // operators.
            val accountsInfo = resultData!!.getParcelable<AccountsInfo>(
                "com.ftc.faktura.extra.productResponse"
            )
            val accounts = accountsInfo!!.accounts
            var searchingCard: Card? = null
            if (accounts != null) {
                // The list inside AccountsInfo is sorted in place. Dates that fail to parse give a
                // null key, which sortByDescending places last.
                if (accounts.size > 1) accounts.sortByDescending {
                    TimeUtils.parseDateFromServer(
                        it.openDate
                    )?.time
                }
            }
            // A response with no account list yields no card, so the host is told none was found.
            for (account in accounts.orEmpty()) {
                val limits = account.limits

                for (limit in limits) {
                    for (card in limit.cards) {
                        // The null check keeps the first match in sorted order, so a card from the
                        // newest account wins. The loops still run to the end.
                        if (card.canChooseBonusCategories() && searchingCard == null) {
                            searchingCard = card
                        }
                    }
                }
            }
            (fragment as SearchBonusCardHost).endSearchCard(searchingCard)
        }
    }

}
