package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.HaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor

/**
 * Factory that ignores its parameters and builds a new HaveUnreadNotificationsInteractor on every
 * single invocation.
 */
internal object HaveUnreadNotificationsInteractorDefinition : (ParameterList) -> IHaveUnreadNotificationsInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor =
        HaveUnreadNotificationsInteractor()
}
