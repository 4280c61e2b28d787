package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsDefaultAccountInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSettingsAccountListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.IFpsCustomizationFragmentViewModel

/**
 * Фабрика [IFpsCustomizationFragmentViewModel]
 */
internal class FpsCustomizationFragmentViewModelDefinition(private val module: ModuleDefinition) : (ParameterList) -> IFpsCustomizationFragmentViewModel {
    /**
     * Ignores the ParameterList, so any arguments passed at injection time have no effect on the
     * view model built here.
     */
    override fun invoke(it: ParameterList): IFpsCustomizationFragmentViewModel {
        // The three lookups match the constructor's order: default account, settings account list,
        // then account list. The unchecked cast throws ClassCastException if the registry returns
        // another type.
        return FpsCustomizationFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IFpsDefaultAccountInteractor::class, null, emptyParameterDefinition()
            )) as IFpsDefaultAccountInteractor,
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IFpsSettingsAccountListInteractor::class, null, emptyParameterDefinition()
            )) as IFpsSettingsAccountListInteractor,
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IFpsAccountListInteractor::class, null, emptyParameterDefinition()
            )) as IFpsAccountListInteractor,
        )
    }
}
