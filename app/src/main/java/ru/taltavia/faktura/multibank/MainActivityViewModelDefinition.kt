package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAuthBarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.ui.activity.IMainActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.MainActivityViewModel

/**
 * Koin factory body for IMainActivityViewModel. Each call builds a new MainActivityViewModel from
 * five interactors looked up in the module's Koin context. The argument order must match the
 * constructor's parameter order.
 */
internal class MainActivityViewModelDefinition(
        private val thisModule: ModuleDefinition
) : Function1<ParameterList, IMainActivityViewModel> {

    /**
     * Each lookup asks the registry by class alone, with an empty name and no parameters. If a
     * binding is missing, resolution fails before the constructor runs. The ParameterList passed
     * in is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ParameterList): IMainActivityViewModel = MainActivityViewModel(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", INavigationBarVisibilityInterator::class, null, emptyParameterDefinition())) as
                    INavigationBarVisibilityInterator,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IAuthBarVisibilityInteractor::class, null, emptyParameterDefinition())) as
                    IAuthBarVisibilityInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())) as
                    ICurrentScreenTagInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISelectedBankNameInteractor::class, null, emptyParameterDefinition())) as
                    ISelectedBankNameInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())) as
                    ILoggedInteractor
    )
}
