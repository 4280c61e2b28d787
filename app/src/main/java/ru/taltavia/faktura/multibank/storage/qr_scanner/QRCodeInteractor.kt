/*
 * Keeps the last code string in singleton-scoped LiveData; it is null until the first update and
 * again after update(null).
 */
package ru.taltavia.faktura.multibank.storage.qr_scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QRCodeInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<String?>()
    private val liveData: LiveData<String?>
        get() = _liveData

    fun update(qrCode: String?) {
        // Assignment updates synchronously, so it must be called on the main thread.
        _liveData.value = qrCode
    }

    fun get(): LiveData<String?> {
        return liveData
    }

    fun value(): String? {
        return liveData.value
    }
}
