/*
 * Singleton that shares the selected template groups and the reqServicesForGroup flag through
 * LiveData, which callers receive as read-only LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Контроллер для списка групп шаблонов
 *
 */
@Singleton
class TemplateGroupsListInteractor @Inject constructor() {

    private val _selectedTemplateGroupsListLiveData = MutableLiveData<List<TemplateGroupTO>>()
    private val selectedTemplateGroupsListLiveData: LiveData<List<TemplateGroupTO>>
        get() = _selectedTemplateGroupsListLiveData

    /**
     * postValue works from any thread but is applied later on the main thread, so value() may
     * still return the previous list right after this call.
     */
    fun update(selectedPaymentItemsList: List<TemplateGroupTO>) {
        _selectedTemplateGroupsListLiveData.postValue(selectedPaymentItemsList)
    }

    fun get() = selectedTemplateGroupsListLiveData

    /**
     * Returns an empty list until a first value has been posted.
     */
    fun value(): List<TemplateGroupTO> = selectedTemplateGroupsListLiveData.value ?: mutableListOf()


    private val _reqServicesForGroupLiveData = MutableLiveData<Boolean>()
    private val reqServicesForGroupLiveData: LiveData<Boolean>
        get() = _reqServicesForGroupLiveData

    fun updateReqServicesForGroup(reqServicesForGroup: Boolean) {
        _reqServicesForGroupLiveData.postValue(reqServicesForGroup)
    }

    fun getReqServicesForGroup() = reqServicesForGroupLiveData

    /**
     * Defaults to false until a value has been posted.
     */
    fun valueReqServicesForGroup(): Boolean = reqServicesForGroupLiveData.value ?: false
}
