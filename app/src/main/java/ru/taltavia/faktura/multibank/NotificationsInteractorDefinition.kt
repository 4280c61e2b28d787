package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor

/**
 * Stateless closure that always builds NotificationsInteractor with the flag false.
 */
internal object NotificationsInteractorDefinition : (ParameterList) -> NotificationsInteractor {

    override fun invoke(it: ParameterList) = NotificationsInteractor(false)

}
