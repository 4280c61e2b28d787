package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.FpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor

/**
 * Factory that ignores its parameters and builds a new FpsDefaultAccountInteractor on every
 * invocation.
 */
internal object FpsDefaultAccountInteractorDefinition : (ParameterList) -> IFpsDefaultAccountInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor =
        FpsDefaultAccountInteractor()
}
