package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.BonusTotalInteractor
import ru.taltavia.faktura.multibank.storage.IBonusTotalInteractor

/**
 * Declared as an object because it captures no module state, so one instance serves every call.
 */
internal object BonusTotalInteractorDefinition : Function1<ParameterList, IBonusTotalInteractor> {
    /**
     * Needs no registry lookups, and each call returns a new BonusTotalInteractor.
     */
    override fun invoke(it: ParameterList): IBonusTotalInteractor {
        return BonusTotalInteractor()
    }
}
