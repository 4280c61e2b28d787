package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.EventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor

/**
 * Factory for IEventUpdateFinanceInteractor. The ParameterList is ignored, and each call returns a
 * new EventUpdateFinanceInteractor.
 */
internal object EventUpdateFinanceInteractorDefinition : (ParameterList) -> IEventUpdateFinanceInteractor {
    override fun invoke(it: ParameterList):IEventUpdateFinanceInteractor  = EventUpdateFinanceInteractor()
}
