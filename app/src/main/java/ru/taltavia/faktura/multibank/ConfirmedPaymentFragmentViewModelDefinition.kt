package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IConfirmedPaymentFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IUpdateRecentContactsInteractor

/**
 * Koin factory closure for the confirmed payment view model, the largest in this group with four
 * registry dependencies, including the recent contacts interactor from the UI package.
 */
internal class ConfirmedPaymentFragmentViewModelDefinition(private val module: ModuleDefinition) :
    Function1<ParameterList, IConfirmedPaymentFragmentViewModel> {

    /**
     * The parameter list is ignored. The four lookups run in constructor order: rate, phone
     * transfer save, finance event update, then recent contacts. Any unregistered type stops
     * construction before the view model exists.
     */
    override fun invoke(it: ParameterList): IConfirmedPaymentFragmentViewModel {
        return ConfirmedPaymentFragmentViewModel(
                module.koinContext.instanceRegistry.resolve<IRightScenarioRateInteractor>(
                        InstanceRequest("", IRightScenarioRateInteractor::class, null, emptyParameterDefinition())),
                module.koinContext.instanceRegistry.resolve<IPhoneTransferSaveInteractor>(
                        InstanceRequest("", IPhoneTransferSaveInteractor::class, null, emptyParameterDefinition())),
                module.koinContext.instanceRegistry.resolve<IEventUpdateFinanceInteractor>(
                        InstanceRequest("", IEventUpdateFinanceInteractor::class, null, emptyParameterDefinition())),
                module.koinContext.instanceRegistry.resolve<IUpdateRecentContactsInteractor>(
                        InstanceRequest("", IUpdateRecentContactsInteractor::class, null, emptyParameterDefinition()))
        )
    }
}
