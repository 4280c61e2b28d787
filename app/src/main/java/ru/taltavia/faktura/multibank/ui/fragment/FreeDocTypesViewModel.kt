/*
 * Implements IFreeDocTypeViewModel by passing true to the notifications interactor whenever
 * refreshDocs is called.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsInteractor

class FreeDocTypesViewModel(private val notificationsInteractor: NotificationsInteractor) : IFreeDocTypeViewModel {

    override fun refreshDocs() {
        notificationsInteractor.setValue(true)
    }

}
