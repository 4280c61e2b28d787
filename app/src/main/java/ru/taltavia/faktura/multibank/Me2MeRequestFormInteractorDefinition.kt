package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IMe2MeRequestFormInteractor
import ru.taltavia.faktura.multibank.storage.Me2MeRequestFormInteractor

/**
 * Factory for IMe2MeRequestFormInteractor. It takes nothing from the ParameterList and creates a
 * new instance on every call.
 */
internal object Me2MeRequestFormInteractorDefinition : (ParameterList) -> IMe2MeRequestFormInteractor {
    override fun invoke(it: ParameterList): IMe2MeRequestFormInteractor = Me2MeRequestFormInteractor()
}
