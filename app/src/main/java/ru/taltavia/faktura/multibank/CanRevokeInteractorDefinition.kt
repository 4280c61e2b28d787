package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.CanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor

/**
 * Factory that ignores its parameters and builds a new CanRevokeInteractor on each invocation.
 */
internal object CanRevokeInteractorDefinition : (ParameterList) -> ICanRevokeInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor = CanRevokeInteractor()
}
