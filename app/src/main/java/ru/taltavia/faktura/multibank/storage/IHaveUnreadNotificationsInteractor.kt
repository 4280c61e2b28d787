package ru.taltavia.faktura.multibank.storage

import androidx.lifecycle.LiveData

/**
 * Интерфейс интерактора, хранящего булево значение, если имеются непрочитанные уведомления.
 */
interface IHaveUnreadNotificationsInteractor {

    fun update(haveUnread: Boolean)

    /**
     * Holds true while unread notifications exist.
     */
    fun get(): LiveData<Boolean>
}
