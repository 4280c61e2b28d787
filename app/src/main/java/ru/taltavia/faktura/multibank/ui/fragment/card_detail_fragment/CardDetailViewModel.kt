/*
 * Connects the card detail screen to five interactors and holds no state of its own. The bonus
 * balance is exposed as LiveData. Separate calls push updates for the bonus balance, the bonus
 * total, the card and the finances page. Most methods delegate directly to a single interactor.
 * The bonus total update first looks the product up in the current product info.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class CardDetailViewModel(
    private val bonusBalanceInteractor: IBonusBalanceInteractor,
    private val bonusTotalInteractor: IBonusTotalInteractor,
    private val cardInteractor: ICardInteractor,
    private val productInfoInteractor: IProductInfoInteractor,
    private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor
) :
    ICardDetailViewModel {

    override fun bonusBalanceData(): LiveData<Double> {
        // Each call builds a new LiveData. Under BackpressureStrategy.LATEST, a slow observer
        // keeps only the newest balance and drops older ones.
        return bonusBalanceInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun updateBonusBalance(actualBonusBalance: Double) {
        bonusBalanceInteractor.update(actualBonusBalance)
    }

    override fun updateBonusTotal(card: Card) {
        // A card without a loyaltyId changes nothing. When the product info is absent or has no
        // match, update is called with null.
        card.loyaltyId?.let {
            val product =
                productInfoInteractor.value()?.getBonusTotalById(it)
            bonusTotalInteractor.update(product)
        }
    }

    override fun updateCard(card: Card) {
        cardInteractor.update(card)
    }

    override fun productInfoValue(): ProductsInfo? {
        return productInfoInteractor.value()
    }

    /**
     * Returns true exactly when FakturaApp.isAutobank() is false.
     */
    override fun hideFromListVisibility(): Boolean = !FakturaApp.isAutobank()

    override fun updateFinancesOnMainPage() {
        getMyFinancesPageInteractor.update()
    }
}
