package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.storage.NpdLoginInfoInteractor

/**
 * Supplies INpdLoginInfoInteractor, which LoginResponseInteractorDefinition resolves by type.
 * Parameters are ignored and every call returns a new instance.
 */
internal object NpdLoginInfoInteractorDefinition : (ParameterList) -> INpdLoginInfoInteractor {
    override fun invoke(it: ParameterList): INpdLoginInfoInteractor = NpdLoginInfoInteractor()
}
