package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsViewModel

/**
 * Фабрика [NotificationsViewModel]
 */
internal class NotificationsViewModelDefinition(private val module: ModuleDefinition) : (ParameterList) -> NotificationsViewModel {
    /**
     * The ParameterList is unused. The single dependency is resolved by its concrete class, not an
     * interface.
     */
    override fun invoke(it: ParameterList): NotificationsViewModel {
        // The cast throws ClassCastException if the registry yields something other than
        // NotificationsInteractor.
        return NotificationsViewModel(module.koinContext.instanceRegistry.resolve(InstanceRequest(
            "", NotificationsInteractor::class, null, emptyParameterDefinition()
        )) as NotificationsInteractor)
    }
}
