package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.IFpsSbpayAccountManagementFragmentViewModel

/**
 * Фабрика [IFpsSbpayAccountManagementFragmentViewModel]
 */
internal class FpsSbpayAccountManagementFragmentViewModelDefinition(private val module: ModuleDefinition) : (ParameterList) -> IFpsSbpayAccountManagementFragmentViewModel {
    /**
     * Parameters are ignored. Both dependencies are resolved by type alone under the empty name
     * with empty parameters.
     */
    override fun invoke(it: ParameterList): IFpsSbpayAccountManagementFragmentViewModel {
        // Positional order must match the constructor: settings account list first, then the
        // account management form. Each cast throws on a type mismatch.
        return FpsSbpayAccountManagementFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition()
            )) as IFpsSettingsAccountListInteractor,
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IFpsSbpayAccountManagementFormInteractor::class, null, emptyParameterDefinition()
            )) as IFpsSbpayAccountManagementFormInteractor,
        )
    }
}
