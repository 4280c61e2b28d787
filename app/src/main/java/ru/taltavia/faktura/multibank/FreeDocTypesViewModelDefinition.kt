package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesViewModel
import ru.taltavia.faktura.multibank.ui.fragment.IFreeDocTypeViewModel
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor

/**
 * Фабрика [IFreeDocTypeViewModel]
 */
internal class FreeDocTypesViewModelDefinition(private val module: ModuleDefinition) : (ParameterList) -> IFreeDocTypeViewModel {
    /**
     * Parameters are ignored. The view model receives the NotificationsInteractor resolved by type
     * under the empty name.
     */
    override fun invoke(it: ParameterList): IFreeDocTypeViewModel {
        // The resolved instance is cast to NotificationsInteractor, and the cast throws if the
        // registry returns another type.
        return FreeDocTypesViewModel(module.koinContext.instanceRegistry.resolve(InstanceRequest(
            "", NotificationsInteractor::class, null, emptyParameterDefinition()
        )) as NotificationsInteractor)
    }
}
