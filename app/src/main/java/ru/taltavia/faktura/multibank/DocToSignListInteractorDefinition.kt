package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.DocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor

/**
 * Factory for IDocToSignListInteractor. It ignores the ParameterList and returns a new
 * DocToSignListInteractor on each call.
 */
internal object DocToSignListInteractorDefinition : (ParameterList) -> IDocToSignListInteractor {
    override fun invoke(it: ParameterList): IDocToSignListInteractor =
        DocToSignListInteractor()
}
