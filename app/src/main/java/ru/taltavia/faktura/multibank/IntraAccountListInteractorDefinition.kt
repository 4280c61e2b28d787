package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IntraAccountListInteractor

/**
 * Factory for IIntraAccountListInteractor. The ParameterList is ignored, and each invocation
 * returns a new IntraAccountListInteractor.
 */
internal object IntraAccountListInteractorDefinition : (ParameterList) -> IIntraAccountListInteractor {
    override fun invoke(it: ParameterList): IIntraAccountListInteractor = IntraAccountListInteractor()
}
