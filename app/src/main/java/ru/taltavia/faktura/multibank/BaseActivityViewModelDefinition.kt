package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.ui.activity.BaseActivityViewModel
import ru.taltavia.faktura.multibank.ui.activity.IBaseActivityViewModel

/**
 * Koin factory body for IBaseActivityViewModel. It takes the largest dependency set in this group:
 * seven collaborators resolved one by one, in the constructor's positional order.
 */
internal class BaseActivityViewModelDefinition(
        private val thisModule: ModuleDefinition
) : Function1<ParameterList, IBaseActivityViewModel> {

    /**
     * LoginSwitchedToPushInteractor is requested by its own type, not through an interface like
     * the others. So it resolves only if the binding is registered under that exact class. The
     * other six are looked up by interface, so each needs a binding declared for that interface
     * type. The first failed resolve stops creation, and the later lookups never run.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ParameterList): IBaseActivityViewModel = BaseActivityViewModel(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", INewToolbarVisibilityInteractor::class, null, emptyParameterDefinition())) as
                    INewToolbarVisibilityInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())) as
                    ICurrentScreenTagInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())) as
                    ILoggedInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ILoginResponseInteractor::class, null, emptyParameterDefinition())) as
                    ILoginResponseInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISelectedBankNameInteractor::class, null, emptyParameterDefinition())) as
                    ISelectedBankNameInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IClearDataInteractor::class, null, emptyParameterDefinition())) as
                    IClearDataInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", LoginSwitchedToPushInteractor::class, null, emptyParameterDefinition())) as
                    LoginSwitchedToPushInteractor
    )
}
