/*
 * Starts a finances load by giving the executor the current fragment reference and then running it
 * with the requested mode and title flag.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.taltavia.faktura.multibank.executor.finance.GetFinancesExecutor
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.ui.fragment.AbstractFinancesFragment

class FinancesFragmentViewModel @Inject constructor(
    private val getFinancesExecutor: GetFinancesExecutor,
) : ViewModel() {

    /**
     * Whatever this holds, including null, is assigned to the executor on every getFinances call,
     * so a later change applies on the next load.
     */
    var abstractFinancesFragment: AbstractFinancesFragment? = null

    fun getFinances(typeMode: ProductsInfo.TypeMode, updateTitle: Boolean) {
        getFinancesExecutor.abstractFinancesFragment = abstractFinancesFragment
        getFinancesExecutor.execute(typeMode, updateTitle)
    }
}
