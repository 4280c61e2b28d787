package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IMe2MeBankListInteractor
import ru.taltavia.faktura.multibank.storage.Me2MeBankListInteractor

/**
 * Factory for IMe2MeBankListInteractor. The ParameterList is unused, and every call builds a new
 * Me2MeBankListInteractor.
 */
internal object Me2MeBankListInteractorDefinition : (ParameterList) -> IMe2MeBankListInteractor {
    override fun invoke(it: ParameterList): IMe2MeBankListInteractor = Me2MeBankListInteractor()
}
