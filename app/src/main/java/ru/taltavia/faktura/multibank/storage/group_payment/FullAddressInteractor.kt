/*
 * Shares one address string through an app-wide LiveData: update() posts it from any thread and
 * get() lets screens observe it.
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FullAddressInteractor @Inject constructor() {

    private val _fullAddressLiveData = MutableLiveData<String>()
    private val fullAddressLiveData: LiveData<String> get() = _fullAddressLiveData

    fun update(fullAddress: String) = _fullAddressLiveData.postValue(fullAddress)

    fun get() = fullAddressLiveData
        
}
