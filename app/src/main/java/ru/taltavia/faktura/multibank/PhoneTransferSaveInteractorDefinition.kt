package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.PhoneTransferSaveInteractor

internal object PhoneTransferSaveInteractorDefinition : (ParameterList) -> IPhoneTransferSaveInteractor {
    /**
     * Stateless object; the parameters are ignored and nothing is resolved from the registry.
     */
    override fun invoke(it: ParameterList): IPhoneTransferSaveInteractor {
        // Builds a new instance on every call.
        return PhoneTransferSaveInteractor()
    }
}
