package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IPaymentForServicesInteractor
import ru.taltavia.faktura.multibank.storage.PaymentForServicesInteractor

internal object PaymentForServicesInteractorDefinition : (ParameterList) -> IPaymentForServicesInteractor {
    /**
     * Has no dependencies from the registry; the ParameterList goes unused.
     */
    override fun invoke(it: ParameterList): IPaymentForServicesInteractor {
        // Builds a new instance on every call.
        return PaymentForServicesInteractor()
    }
}
