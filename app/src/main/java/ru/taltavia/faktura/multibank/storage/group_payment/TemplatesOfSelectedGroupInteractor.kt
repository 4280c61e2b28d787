/*
 * Shares a PaymentItem list for the selected group through an app-wide LiveData: update() posts it
 * and get() exposes it for observing.
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.model.PaymentItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TemplatesOfSelectedGroupInteractor @Inject constructor() {

    private val _templatesOfSelectedGroupLiveData = MutableLiveData<ArrayList<PaymentItem>>()
    private val templatesOfSelectedGroupLiveData: LiveData<ArrayList<PaymentItem>> get() = _templatesOfSelectedGroupLiveData

    fun update(selectedPaymentItemsList: ArrayList<PaymentItem>) =
        _templatesOfSelectedGroupLiveData.postValue(selectedPaymentItemsList)

    fun get() = templatesOfSelectedGroupLiveData

    /**
     * Reads the delivered value, or a new unstored empty list when there is none; a value posted
     * just before may not be visible yet.
     */
    fun value() = _templatesOfSelectedGroupLiveData.value ?: arrayListOf()

}
