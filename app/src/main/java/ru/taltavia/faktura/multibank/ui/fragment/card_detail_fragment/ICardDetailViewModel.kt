/*
 * Declares what a card detail view model offers: an observable bonus balance, updates to bonus,
 * card and main-page finances, and nullable product info.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.ProductsInfo

interface ICardDetailViewModel {
    fun bonusBalanceData(): LiveData<Double>
    fun updateBonusTotal(card: Card)
    fun updateBonusBalance(actualBonusBalance: Double)
    fun updateFinancesOnMainPage()
    fun productInfoValue(): ProductsInfo?
    fun hideFromListVisibility(): Boolean
    fun updateCard(card: Card)
}
