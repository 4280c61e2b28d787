/*
 * Implements the finances view-model contract by forwarding to three interactors. The bonus
 * balance is read as a reactive stream and exposed as LiveData, while both update calls only
 * forward to their interactors. The class keeps no state of its own.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.storage.IBonusBalanceInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor

class AbstractFinancesViewModel(
    private val bonusBalanceInteractor: IBonusBalanceInteractor,
    private val getMyFinancesPageInteractor: IGetMyFinancesPageInteractor,
    private val productInfoInteractor: IProductInfoInteractor
) : IAbstractFinancesViewModel {

    override fun bonusBalanceData(): LiveData<Double> {
        // LATEST backpressure keeps only the newest balance when the observer falls behind; each
        // call builds a new LiveData that subscribes while it has active observers.
        val flowable = bonusBalanceInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        return flowable.toLiveData()
    }

    override fun updateFinances() {
        getMyFinancesPageInteractor.update()
    }

    override fun updateProductInfo(productsInfo: ProductsInfo) {
        productInfoInteractor.updateProductInfo(productsInfo)
        productInfoInteractor.update(productsInfo)
    }
}
