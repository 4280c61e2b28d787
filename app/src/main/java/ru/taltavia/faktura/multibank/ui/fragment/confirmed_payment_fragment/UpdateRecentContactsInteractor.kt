/*
 * Holds one LiveData of Unit as a shared refresh signal. As a singleton, one instance serves every
 * caller. update posts to it and get exposes it read-only.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Singleton

@Singleton
class UpdateRecentContactsInteractor : IUpdateRecentContactsInteractor {

    /**
     * Starts out holding Unit, so each new observer gets one emission at once, even before any
     * update call.
     */
    private val _needUpdateLiveData: MutableLiveData<Unit> = MutableLiveData(Unit)

    private fun getNeedUpdateLiveData(): LiveData<Unit> {
        return _needUpdateLiveData
    }

    override fun update() {
        // postValue may be called from any thread. Several posts made before the main thread runs
        // can reach observers as a single emission.
        _needUpdateLiveData.postValue(Unit)
    }

    override fun get(): LiveData<Unit> {
        return getNeedUpdateLiveData()
    }
}
