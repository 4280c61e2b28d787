/*
 * Links the inner transfer screen to the bonus and card interactors. Reads turn an interactor's
 * Observable into a Flowable with LATEST backpressure and then into LiveData, while writes forward
 * the value to update. Bonus total can only be written here and card can only be read, so neither
 * has a matching counterpart in this class.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_inner_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.BonusTotal
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor

/**
 * Класс для реактивного обновления данных на экране.
 */
class TransferInnerViewModel(
    private val bonusBalanceInteractor: IBonusBalanceInteractor,
    private val bonusTotalIntreactor: IBonusTotalInteractor,
    private val cardInteractor: ICardInteractor
) : ITransferInnerViewModel {

    override fun updateBonusBalance(bonusBalance: Double) {
        bonusBalanceInteractor.update(bonusBalance)
    }

    /**
     * With LATEST, values are dropped while the LiveData side is slow and only the newest one is
     * kept.
     */
    override fun bonusBalanceData(): LiveData<Double> =
        bonusBalanceInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun updateBonusTotal(bonusTotal: BonusTotal) {
        bonusTotalIntreactor.update(bonusTotal)
    }

    override fun cardData(): LiveData<Card> =
        cardInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

}
