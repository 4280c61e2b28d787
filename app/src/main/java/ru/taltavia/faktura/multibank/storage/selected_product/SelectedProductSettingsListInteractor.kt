/*
 * Keeps one list of settings items in singleton-scoped LiveData, read by observing get() or by
 * calling value().
 */
package ru.taltavia.faktura.multibank.storage.selected_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel

@Singleton
class SelectedProductSettingsListInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<ArrayList<SimpleImgAndTextRecourseModel>>()
    private val liveData: LiveData<ArrayList<SimpleImgAndTextRecourseModel>>
        get() = _liveData

    fun update(list: ArrayList<SimpleImgAndTextRecourseModel>) {
        // Synchronous and main-thread only; value() returns the new list at once.
        _liveData.value = list
    }

    fun get(): LiveData<ArrayList<SimpleImgAndTextRecourseModel>> {
        return liveData
    }

    fun value(): ArrayList<SimpleImgAndTextRecourseModel> {
        // Falls back to a new empty list only before the first update, because update takes no
        // null.
        return liveData.value ?: arrayListOf()
    }
}
