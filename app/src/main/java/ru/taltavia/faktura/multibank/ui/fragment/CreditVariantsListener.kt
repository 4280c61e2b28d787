package ru.taltavia.faktura.multibank.ui.fragment

import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO

/**
 * Actions on the offer variants of a loan application, taken in the variants list.
 */
interface CreditVariantsListener {

    fun showDetail(creditApplicationVariantTO: CreditApplicationVariantTO, position: Int)

    fun takeCredit(
        id: String,
        variantId: String,
        period: String,
        isMainVariant: Boolean,
        creditApplicationVariantTO: CreditApplicationVariantTO,
        isCard: Boolean,
        isRequestTypeIncreaseLimit: Boolean
    )

    fun increaseLimit(applicationId: String, variantId: String, isMainVariant: Boolean, requestType: Int)

    fun cancelRequest(id: String)
}
