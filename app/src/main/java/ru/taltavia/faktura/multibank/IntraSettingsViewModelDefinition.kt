package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IIntraDefaultAccountInteractor
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IIntraSettingsViewModel
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment.IntraSettingsViewModel

/**
 * Фабрика [IIntraSettingsViewModel]
 */
internal class IntraSettingsViewModelDefinition(private val module: ModuleDefinition) : (ParameterList) -> IIntraSettingsViewModel {
    /**
     * The ParameterList is not read, so the view model depends only on what the registry resolves.
     */
    override fun invoke(it: ParameterList): IIntraSettingsViewModel {
        // Arguments are positional and must follow the constructor: default account, general
        // account list, then intra account list. A wrong resolved type fails at the cast.
        return IntraSettingsViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IIntraDefaultAccountInteractor::class, null, emptyParameterDefinition()
            )) as IIntraDefaultAccountInteractor,
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IAccountListInteractor::class, null, emptyParameterDefinition()
            )) as IAccountListInteractor,
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IIntraAccountListInteractor::class, null, emptyParameterDefinition()
            )) as IIntraAccountListInteractor,
        )
    }
}
