/*
 * Keeps one list of action items in singleton-scoped LiveData, read by observing get() or by
 * calling value().
 */
package ru.taltavia.faktura.multibank.storage.selected_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

@Singleton
class SelectedProductActionListInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>()
    private val liveData: LiveData<ArrayList<SimpleImgAndTextRecourseModel>>
        get() = _liveData

    fun update(list: ArrayList<SimpleImgAndTextRecourseModel>) {
        // Runs synchronously and must be called on the main thread.
        _liveData.value = list
    }

    fun get(): LiveData<ArrayList<SimpleImgAndTextRecourseModel>> {
        return liveData
    }

    fun value(): ArrayList<SimpleImgAndTextRecourseModel> {
        // The empty fallback applies only before the first update, since update never stores null;
        // each such call builds a new list.
        return liveData.value ?: arrayListOf()
    }
}
