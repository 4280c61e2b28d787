/*
 * Keeps one FrameCallPoint list in a singleton-scoped instance; update and clear post it to
 * observers of get(), and value() reads it directly.
 */
package ru.taltavia.faktura.multibank.storage.open_bank_page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.FrameCallPoint

@Singleton
class FrameCallPointsListInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<ArrayList<FrameCallPoint>>()
    private val liveData: LiveData<ArrayList<FrameCallPoint>>
        get() = _liveData

    fun update(frameCallPoints: ArrayList<FrameCallPoint>) {
        _liveData.postValue(frameCallPoints)
    }

    fun get(): LiveData<ArrayList<FrameCallPoint>> {
        return liveData
    }

    fun value(): ArrayList<FrameCallPoint> {
        // Until a posted list has been applied, this returns a new empty list instead of null.
        return liveData.value ?: arrayListOf()
    }

    fun clear() {
        // Posts an empty list, so value() may still return the old list until the main thread
        // applies the post.
        update(ArrayList())
    }
}
