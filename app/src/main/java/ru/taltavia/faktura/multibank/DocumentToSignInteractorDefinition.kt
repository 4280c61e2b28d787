package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.DocumentToSignInteractor
import ru.taltavia.faktura.multibank.storage.IDocumentToSignInteractor

/**
 * Factory for IDocumentToSignInteractor. Parameters are unused, and each invocation builds a new
 * DocumentToSignInteractor.
 */
internal object DocumentToSignInteractorDefinition : (ParameterList) -> IDocumentToSignInteractor {
    override fun invoke(it: ParameterList): IDocumentToSignInteractor =
        DocumentToSignInteractor()
}
