package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IntraDefaultAccountIntreactor

/**
 * Factory for IIntraDefaultAccountInteractor, backed by IntraDefaultAccountIntreactor. It ignores
 * parameters and creates a new object per call.
 */
internal object IntraDefaultAccountIntreactorDefinition : (ParameterList) -> IIntraDefaultAccountInteractor {
    override fun invoke(it: ParameterList): IIntraDefaultAccountInteractor = IntraDefaultAccountIntreactor()
}
