package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.CardInteractor
import ru.taltavia.faktura.multibank.storage.ICardInteractor

/**
 * Singleton object rather than a class because the card interactor needs no registry lookups.
 */
internal object CardInteractorDefinition: Function1<ParameterList, ICardInteractor> {

    /**
     * Returns a fresh instance on every call; sharing depends on how Koin registers this
     * definition.
     */
    override fun invoke(it: ParameterList): ICardInteractor {
        return CardInteractor()
    }
}
