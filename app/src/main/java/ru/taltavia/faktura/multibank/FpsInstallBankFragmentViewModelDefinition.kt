package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.IFpsInstallBankFragmentViewModel

/**
 * Supplies FpsInstallBankFragmentViewModel with a phone-number interactor and an account-list
 * interactor resolved from the module's registry. The parameters passed to invoke are unused.
 */
internal class FpsInstallBankFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
        (ParameterList) -> IFpsInstallBankFragmentViewModel {

    /**
     * Each lookup uses an empty name and no parameters, so it needs an unnamed binding of that
     * type.
     */
    override fun invoke(it: ParameterList): IFpsInstallBankFragmentViewModel = FpsInstallBankFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve<IFpsPhoneNumberInteractor>(InstanceRequest("", IFpsPhoneNumberInteractor::class, null, emptyParameterDefinition())),
            thisModule.koinContext.instanceRegistry.resolve<IFpsAccountListInteractor>(InstanceRequest("", IFpsAccountListInteractor::class, null, emptyParameterDefinition())))
}
