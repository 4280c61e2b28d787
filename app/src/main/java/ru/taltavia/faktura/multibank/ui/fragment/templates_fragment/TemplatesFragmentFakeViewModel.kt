/*
 * Keeps a template list and a flag saying whether the first request still has to run; the flag
 * starts true and is cleared on the first supplied list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.taltavia.faktura.multibank.model.Template

class TemplatesFragmentFakeViewModel : ViewModel() {
    val templatesList = MutableLiveData<ArrayList<Template>>()
    val needStartRequest = MutableLiveData<Boolean>()

    init {
        templatesList.value = arrayListOf()
        needStartRequest.value = true
    }

    fun setTemplatesLists(newList: ArrayList<Template>) {
        // The flag is cleared before the list is published, so an observer of the list already
        // sees it as false.
        needStartRequest.value = false
        templatesList.value = newList
    }
}
