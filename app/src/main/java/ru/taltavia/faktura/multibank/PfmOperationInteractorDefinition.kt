package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.PfmOperationInteractor

/**
 * Фабрика [IPfmOperationInteractor]
 */
internal object PfmOperationInteractorDefinition : (ParameterList) -> IPfmOperationInteractor {
    /**
     * Stateless object with no registry access; the parameters go unused.
     */
    override fun invoke(it: ParameterList): IPfmOperationInteractor {
        // Builds a new instance on every call.
        return PfmOperationInteractor()
    }
}
