/*
 * Singleton holder of whether points exist; update writes with setValue, so it must be called on
 * the main thread, and value() is null until the first update.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckPointsInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<Boolean>()

    private val liveData: LiveData<Boolean>
        get() = _liveData

    fun update(hasPoints: Boolean) {
        _liveData.value = hasPoints
    }

    fun get(): LiveData<Boolean> = liveData

    fun value(): Boolean? = liveData.value
}
