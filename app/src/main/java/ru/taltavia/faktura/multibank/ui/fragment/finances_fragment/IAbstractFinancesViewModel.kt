/*
 * Contract for the finances view model: a bonus balance LiveData and two update triggers, one
 * taking product info.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.ProductsInfo

interface IAbstractFinancesViewModel {

    fun bonusBalanceData(): LiveData<Double>

    fun updateFinances()

    fun updateProductInfo(productsInfo: ProductsInfo)
}
