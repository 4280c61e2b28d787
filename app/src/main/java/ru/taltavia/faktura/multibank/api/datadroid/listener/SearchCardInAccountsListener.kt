/*
 * Finds one card in an accounts response for a SearchCardHost and returns it through
 * endSearchCard. setBundle reads AccountsInfo, then getCard picks a mode from the host's
 * accountNumber and panTail. If either value equals WITHOUT_DATA, the result is the first card
 * allowing a PIN change, taken from the newest open account. Otherwise the result is the card
 * matching both the account number and the last four PAN digits.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener

import android.os.Bundle

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.AccountsInfo
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.TimeUtils

class SearchCardInAccountsListener(hostFragment: SearchCardHost) :
    InsteadOfContentRequestListener<DataDroidFragment>(hostFragment as DataDroidFragment, null) {

    override fun setBundle(resultData: Bundle?) {
        val fragment = fragment
        if (fragment is SearchCardHost) {
            val accountsInfo = resultData!!.getParcelable<AccountsInfo>(
                "com.ftc.faktura.extra.productResponse"
            )!!
            val endSearchCardHost = fragment as SearchCardHost
            val searchingCard = getCard(
                endSearchCardHost.accountNumber, endSearchCardHost.panTail, accountsInfo.accounts
            )
            endSearchCardHost.endSearchCard(searchingCard)
        }
    }

    private fun getCard(
        searchingAccount: String?,
        searchingPan: String?,
        accounts: ArrayList<Account>?
    ): Card? {
        // One WITHOUT_DATA field is enough to switch modes. For example, account "123" with
        // panTail WITHOUT_DATA ignores "123" entirely.
        return if (searchingAccount == WITHOUT_DATA || searchingPan == WITHOUT_DATA) {
            searchCardWithOutData(accounts)
        } else {
            searchCardWithData(searchingAccount, searchingPan, accounts)
        }
    }

    private fun searchCardWithData(
        searchingAccount: String?,
        searchingPan: String?,
        accounts: ArrayList<Account>?
    ): Card? {
        var searchingCard: Card? = null
        for (account in accounts.orEmpty()) {
            // Plain equality is used, so a null searchingAccount matches only accounts whose
            // number is also null.
            if (account.number != searchingAccount) continue
            val limits = account.limits
            for (limit in limits) {
                for (card in limit.cards) {
                    // There is no break, so if several cards match, the last one found in
                    // iteration order is returned.
                    if (card.last4Pan == searchingPan) searchingCard = card
                }
            }
        }
        return searchingCard
    }

    private fun searchCardWithOutData(accounts: ArrayList<Account>?): Card? {
        var card: Card? = null

        if (accounts != null) {
            // The accounts are sorted in place by parsed opening date, newest first, and
            // unparseable dates go last.
            if (accounts.size > 1) accounts.sortByDescending {
                TimeUtils.parseDateFromServer(
                    it.openDate
                )?.time
            }

            for (account in accounts) {
                // Closed accounts are skipped, even if they hold cards that allow a PIN change.
                if (account.isClose) continue
                val limits = account.limits
                for (limit in limits) {
                    for (limitCard in limit.cards) {
                        // The null check keeps the first eligible card in date order, so later
                        // cards never replace it.
                        if (limitCard.isChangePinEnabledByRequestOrUrl && card == null) {
                            card = limitCard
                        }
                    }
                }
            }
        }
        return card
    }

    companion object {
        const val WITHOUT_DATA = "withoutData"
    }

}
