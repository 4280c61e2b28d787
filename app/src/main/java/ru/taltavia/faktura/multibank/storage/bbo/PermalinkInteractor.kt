/*
 * Holds the latest PermalinkData in one app-wide LiveData: update() posts it, get() exposes it for
 * observing and value() reads it once.
 */
package ru.taltavia.faktura.multibank.storage.bbo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.PaperlessAnswer.PermalinkData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PermalinkInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<PermalinkData>()
    private val liveData: LiveData<PermalinkData> get() = _liveData

    fun update(permalinkData: PermalinkData) {
        _liveData.postValue(permalinkData)
    }

    fun get(): LiveData<PermalinkData> = liveData

    fun value() = liveData.value

    fun clear() {
        // setValue takes effect at once but must be called on the main thread, and observers
        // receive null.
        _liveData.value = null
    }

}
