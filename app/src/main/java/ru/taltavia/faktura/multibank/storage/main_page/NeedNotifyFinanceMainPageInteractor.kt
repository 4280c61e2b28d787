/*
 * Keeps one nullable flag in LiveData within a single singleton-scoped instance; the flag stays
 * null until the first update lands.
 */
package ru.taltavia.faktura.multibank.storage.main_page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NeedNotifyFinanceMainPageInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<Boolean?>()
    private val liveData: LiveData<Boolean?>
        get() = _liveData

    fun update(needNotify: Boolean) {
        // postValue may be called from any thread but reaches observers only later on the main
        // thread, so a read right after may still see the old value.
        _liveData.postValue(needNotify)
    }

    fun get(): LiveData<Boolean?> {
        return liveData
    }
}
