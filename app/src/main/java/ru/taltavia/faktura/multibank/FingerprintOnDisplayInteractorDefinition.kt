package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.FingerprintOnDisplayInteractor
import ru.taltavia.faktura.multibank.storage.IFingerprintOnDisplayInteractor

internal object FingerprintOnDisplayInteractorDefinition : (ParameterList) -> IFingerprintOnDisplayInteractor {
    /**
     * Parameters are ignored and no other definitions are resolved here.
     */
    override fun invoke(it: ParameterList): IFingerprintOnDisplayInteractor {
        // Builds a new instance on every call.
        return FingerprintOnDisplayInteractor()
    }
}
