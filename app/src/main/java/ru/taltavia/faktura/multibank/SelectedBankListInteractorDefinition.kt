package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.multibank.storage.SelectedBankListInteractor

/**
 * Factory for ISelectedBankListInteractor. It ignores parameters and returns a new
 * SelectedBankListInteractor on each invocation.
 */
internal object SelectedBankListInteractorDefinition : (ParameterList) -> ISelectedBankListInteractor {
    override fun invoke(it: ParameterList): ISelectedBankListInteractor =
        SelectedBankListInteractor()
}
