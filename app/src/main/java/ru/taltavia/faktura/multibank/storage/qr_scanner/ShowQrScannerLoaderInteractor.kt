/*
 * Keeps one loader flag in singleton-scoped LiveData; it is null only before the first update,
 * since update accepts only a non-null Boolean.
 */
package ru.taltavia.faktura.multibank.storage.qr_scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShowQrScannerLoaderInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<Boolean?>()
    private val liveData: LiveData<Boolean?>
        get() = _liveData

    fun update(show: Boolean) {
        // Must run on the main thread; observers are notified before this returns.
        _liveData.value = show
    }

    fun get(): LiveData<Boolean?> {
        return liveData
    }

    fun value(): Boolean? {
        return liveData.value
    }
}
