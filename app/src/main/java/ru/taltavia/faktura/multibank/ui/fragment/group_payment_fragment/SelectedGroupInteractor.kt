/*
 * Holds the currently selected template group in one app-wide LiveData, so one screen can set it
 * and others can observe it or read it directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SelectedGroupInteractor @Inject constructor(){

    private val _selectedGroupLiveData = MutableLiveData<TemplateGroupTO>()

    private val selectedGroupLiveData: LiveData<TemplateGroupTO>
        get() = _selectedGroupLiveData


    fun update(selectedGroup: TemplateGroupTO?) {
        _selectedGroupLiveData.postValue(selectedGroup)
    }

    fun get(): LiveData<TemplateGroupTO> = selectedGroupLiveData

    fun value(): TemplateGroupTO? {
        // Reads the value synchronously, so a value posted just before may not be visible yet.
        return selectedGroupLiveData.value
    }

    fun clear() {
        // Also posted, so the null arrives later on the main thread, and a post made before the
        // clear is replaced by it.
        _selectedGroupLiveData.postValue(null)
    }
}
