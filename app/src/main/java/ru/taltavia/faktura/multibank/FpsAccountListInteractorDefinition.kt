package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.FpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor

/**
 * Factory that ignores its parameters and builds a new FpsAccountListInteractor on every
 * invocation.
 */
internal object FpsAccountListInteractorDefinition : (ParameterList) -> IFpsAccountListInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor =
        FpsAccountListInteractor()
}
