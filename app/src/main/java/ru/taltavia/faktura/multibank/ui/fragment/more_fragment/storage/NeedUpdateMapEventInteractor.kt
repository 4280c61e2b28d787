/*
 * Singleton holder of a flag telling observers that the map needs updating; update uses setValue,
 * so it must run on the main thread, and value() is null before any update.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NeedUpdateMapEventInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<Boolean>()

    private val liveData: LiveData<Boolean>
        get() = _liveData

    fun update(needUpdate: Boolean) {
        _liveData.value = needUpdate
    }

    fun get(): LiveData<Boolean> = liveData

    fun value(): Boolean? = liveData.value

}
