/*
 * Holds which product the user is opening and turns it into a credit-type string. openProdust is a
 * plain var, so callers must set it before calling getCreditType, and nothing is notified when it
 * changes.
 */
package ru.taltavia.faktura.multibank.model.creditvariants

import androidx.lifecycle.ViewModel

import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductToOpen
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductToOpen.LOAN_REFINANCE
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductToOpen.OPEN_IPOTEKA
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductToOpen.OPEN_LOAN

class OpenedLoanViewModel : ViewModel() {

    var openProdust: ProductToOpen = OPEN_LOAN
    private val TYPE_ALL = "ALL"
    private val TYPE_IPOTEKA = "IPOTEKA"
    private val TYPE_REFINANCE = "REFINANCE"

    /**
     * OPEN_IPOTEKA gives "IPOTEKA" and LOAN_REFINANCE gives "REFINANCE". OPEN_LOAN, the default,
     * and every other value give "ALL".
     */
    fun getCreditType(): String {
        return when(openProdust){
            OPEN_IPOTEKA -> TYPE_IPOTEKA
            LOAN_REFINANCE -> TYPE_REFINANCE
            else -> TYPE_ALL
        }
    }
}
