/*
 * Holds the group chosen at the pre-final step in one app-wide LiveData, which observers watch and
 * callers can also read directly.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreFinalSelectedGroupInteractor @Inject constructor(){

    private val _selectedGroupLiveData = MutableLiveData<TemplateGroupTO>()

 private val selectedGroupLiveData: LiveData<TemplateGroupTO>
        get() = _selectedGroupLiveData

    fun update(selectedGroup: TemplateGroupTO?) {
        _selectedGroupLiveData.postValue(selectedGroup)
    }

    fun get(): LiveData<TemplateGroupTO> = selectedGroupLiveData

    fun value(): TemplateGroupTO? {
        // Reads the stored value right away; a postValue that has not run yet on the main thread
        // is not reflected.
        return selectedGroupLiveData.value
    }

    fun clear() {
        // The reset is also posted, so observers receive null later, and value() may still return
        // the old group until then.
        _selectedGroupLiveData.postValue(null)
    }
}
