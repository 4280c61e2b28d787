package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IBankListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IMe2MeMemberIdIntractor
import ru.taltavia.faktura.multibank.storage.IMe2MeSetDefAccFormInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.IMe2MeSetDefAccountFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragmentViewModel

/**
 * Builds Me2MeSetDefAccountFragmentViewModel from five registry lookups and ignores the
 * ParameterList. IFpsSettingsAccountListInteractor and IMe2MeMemberIdIntractor are also passed to
 * FpsSettingsFragmentViewModel, so both screens receive whatever those bindings provide.
 */
internal class Me2MeSetDefAccountFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
        (ParameterList) -> IMe2MeSetDefAccountFragmentViewModel {

    /**
     * Arguments follow constructor order: bank list, selected bank list, set-default form,
     * settings account list, member id. Each is resolved by type with an empty name and no
     * parameters.
     */
    override fun invoke(it: ParameterList): IMe2MeSetDefAccountFragmentViewModel = Me2MeSetDefAccountFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve<IBankListInteractor>(InstanceRequest("", IBankListInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<ISelectedBankListInteractor>(InstanceRequest("", ISelectedBankListInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IMe2MeSetDefAccFormInteractor>(InstanceRequest("", IMe2MeSetDefAccFormInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IFpsSettingsAccountListInteractor>(InstanceRequest("", IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IMe2MeMemberIdIntractor>(InstanceRequest("", IMe2MeMemberIdIntractor::class, null, emptyParameterDefinition())))
}
