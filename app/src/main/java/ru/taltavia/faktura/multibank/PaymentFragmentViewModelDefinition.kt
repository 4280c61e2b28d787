package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.IPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.payment_fragment.PaymentFragmentViewModel

/**
 * Koin factory closure for the payment screen view model, whose single dependency is the rate
 * interactor from the registry.
 */
internal class PaymentFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IPaymentFragmentViewModel> {

    /**
     * The incoming parameters are unused; a missing registration for the interactor type makes
     * this call fail.
     */
    override fun invoke(it: ParameterList): IPaymentFragmentViewModel {
        return PaymentFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<IRightScenarioRateInteractor>(
                        InstanceRequest("", IRightScenarioRateInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
