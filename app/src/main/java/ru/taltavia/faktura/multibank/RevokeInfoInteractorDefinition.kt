package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.storage.RevokeInfoInteractor

/**
 * Factory that ignores its parameters and creates a fresh RevokeInfoInteractor every time it runs.
 */
internal object RevokeInfoInteractorDefinition : (ParameterList) -> IRevokeInfoInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor = RevokeInfoInteractor()
}
