package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IUpdateRecentContactsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.UpdateRecentContactsInteractor

/**
 * Factory for IUpdateRecentContactsInteractor, whose types come from the
 * confirmed_payment_fragment package rather than storage. Parameters are ignored, and each call
 * builds a new instance.
 */
internal object UpdateRecentContactsInteractorDefinition : (ParameterList) -> IUpdateRecentContactsInteractor {
    override fun invoke(it: ParameterList): IUpdateRecentContactsInteractor =
        UpdateRecentContactsInteractor()
}
