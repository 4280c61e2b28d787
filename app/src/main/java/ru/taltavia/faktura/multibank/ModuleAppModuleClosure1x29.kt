package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.INpdLoginInfoInteractor
import ru.taltavia.faktura.multibank.storage.NpdLoginInfoInteractor

/**
 * Supplies INpdLoginInfoInteractor, which ModuleAppModuleClosure1x26 resolves by type. Parameters
 * are ignored and every call returns a new instance.
 */
internal object ModuleAppModuleClosure1x29 : (ParameterList) -> INpdLoginInfoInteractor {
    override fun invoke(it: ParameterList): INpdLoginInfoInteractor = NpdLoginInfoInteractor()
}
