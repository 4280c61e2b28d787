/*
 * Keeps the unread-notifications flag in LiveData, and get exposes only a read-only view.
 */
package ru.taltavia.faktura.multibank.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Имплементация интерактора, хранящего булево значение, если имеются непрочитанные уведомления.
 */
internal class HaveUnreadNotificationsInteractor : IHaveUnreadNotificationsInteractor {

    private val _haveUnread = MutableLiveData<Boolean>()
    private val haveUnread: LiveData<Boolean>
        get() = _haveUnread

    override fun update(haveUnread: Boolean) {
        // postValue may be called off the main thread; observers get the value later on the main
        // thread, and quick successive calls keep only the last.
        _haveUnread.postValue(haveUnread)
    }

    override fun get(): LiveData<Boolean> = haveUnread

}
