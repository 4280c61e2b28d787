/*
 * Shares the selected PaymentItem list through an app-wide LiveData: update() posts it and get()
 * exposes it for observing.
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.model.PaymentItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SelectedPaymentItemsListInteractor @Inject constructor() {

    private val _selectedPaymentItemsListLiveData = MutableLiveData<ArrayList<PaymentItem>>()
    private val selectedPaymentItemsListLiveData: LiveData<ArrayList<PaymentItem>> get() = _selectedPaymentItemsListLiveData

    fun update(selectedPaymentItemsList: ArrayList<PaymentItem>) = _selectedPaymentItemsListLiveData.postValue(selectedPaymentItemsList)

    fun get() = selectedPaymentItemsListLiveData

    /**
     * Falls back to a new empty list when nothing was delivered; that list is not stored, so
     * adding to it changes no state.
     */
    fun value() = selectedPaymentItemsListLiveData.value ?: arrayListOf()

}
