/*
 * Declares what the inner-transfer view model offers: setters that take a new bonus balance and
 * bonus total, plus LiveData that the screen observes for the bonus balance and the card.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment

import androidx.lifecycle.LiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor

interface ITransferInnerViewModel {
    fun updateBonusBalance(bonusBalance: Double)
    fun bonusBalanceData(): LiveData<Double>
    fun updateBonusTotal(bonusTotal: BonusTotal)
    fun cardData(): LiveData<Card>
}
