package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IMe2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.Me2MeSetDefAccFormInteractor

/**
 * Factory for IMe2MeSetDefAccFormInteractor. The ParameterList is ignored, and every invocation
 * constructs a new Me2MeSetDefAccFormInteractor.
 */
internal object Me2MeSetDefAccFormInteractorDefinition : (ParameterList) -> IMe2MeSetDefAccFormInteractor {
    override fun invoke(it: ParameterList): IMe2MeSetDefAccFormInteractor =
        Me2MeSetDefAccFormInteractor()
}
