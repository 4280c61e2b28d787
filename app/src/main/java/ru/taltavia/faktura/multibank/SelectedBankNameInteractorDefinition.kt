package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.storage.SelectedBankNameInteractor

/**
 * Factory for ISelectedBankNameInteractor. The ParameterList is unused, and each invocation
 * constructs a new SelectedBankNameInteractor.
 */
internal object SelectedBankNameInteractorDefinition : (ParameterList) -> ISelectedBankNameInteractor {
    override fun invoke(it: ParameterList): ISelectedBankNameInteractor = SelectedBankNameInteractor()
}
