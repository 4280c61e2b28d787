package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.FpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel

/**
 * Creates FpsSettingsFragmentViewModel from five interactors in the module's Koin registry and
 * ignores the ParameterList. IFpsPhoneNumberInteractor and IFpsAccountListInteractor also go to
 * FpsInstallBankFragmentViewModel.
 */
internal class FpsSettingsFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
        (ParameterList) -> IFpsSettingsFragmentViewModel {

    /**
     * Order matters: phone number, default account, account list, member id, settings account
     * list. These are distinct interface types, so if they are swapped the compiler reports an
     * error instead of silently passing the wrong one.
     */
    override fun invoke(it: ParameterList): IFpsSettingsFragmentViewModel = FpsSettingsFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve<IFpsPhoneNumberInteractor>(InstanceRequest("", IFpsPhoneNumberInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IFpsDefaultAccountInteractor>(InstanceRequest("", IFpsDefaultAccountInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IFpsAccountListInteractor>(InstanceRequest("", IFpsAccountListInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IMe2MeMemberIdIntractor>(InstanceRequest("", IMe2MeMemberIdIntractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IFpsSettingsAccountListInteractor>(InstanceRequest("", IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition())))
}
