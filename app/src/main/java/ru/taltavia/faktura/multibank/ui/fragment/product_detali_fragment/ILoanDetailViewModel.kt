/*
 * Contract for finding an Account by an optional name and reporting a visibility flag.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import ru.taltavia.faktura.multibank.model.Account

interface ILoanDetailViewModel {
    fun getRepayAccount(repayAccountName: String?): Account?
    fun hideFromListVisibility(): Boolean
}
