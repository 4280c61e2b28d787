/*
 * Finds a loan's repayment account by matching its number against the accounts the product-info
 * interactor currently holds.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class LoanDetailViewModel(private val productInfoInteractor: IProductInfoInteractor) : ILoanDetailViewModel {

    override fun getRepayAccount(repayAccountName: String?): Account? {
        // If the interactor has no value or no accounts, the loop is skipped and null results;
        // otherwise the first account whose number matches is returned.
        productInfoInteractor.value()?.accounts?.forEach {
            if (it.number == repayAccountName) {
                return@getRepayAccount it
            }
        }
        return null
    }

    /**
     * The hide-from-list option is shown in every build except autobank.
     */
    override fun hideFromListVisibility(): Boolean = !FakturaApp.isAutobank()
}
