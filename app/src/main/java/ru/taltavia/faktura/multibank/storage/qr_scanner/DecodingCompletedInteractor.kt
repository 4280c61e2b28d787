/*
 * Keeps one nullable result flag in singleton-scoped LiveData, set synchronously so that value()
 * reflects an update at once.
 */
package ru.taltavia.faktura.multibank.storage.qr_scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DecodingCompletedInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<Boolean?>()
    private val liveData: LiveData<Boolean?>
        get() = _liveData

    fun update(isSuccess: Boolean?) {
        // Direct assignment must run on the main thread; passing null makes the flag read as if it
        // had never been set.
        _liveData.value = isSuccess
    }

    fun get(): LiveData<Boolean?> {
        return liveData
    }

    fun value(): Boolean? {
        return liveData.value
    }
}
