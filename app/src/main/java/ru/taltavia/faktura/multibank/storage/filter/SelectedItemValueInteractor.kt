/*
 * Keeps one selected String in an app-wide LiveData: update() posts it from any thread and get()
 * exposes it for observing.
 */
package ru.taltavia.faktura.multibank.storage.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SelectedItemValueInteractor @Inject constructor() {

    private val _selectedValueLiveData = MutableLiveData<String>()
    private val selectedValueLiveData: LiveData<String> get() = _selectedValueLiveData

    fun update(selectedValue: String) = _selectedValueLiveData.postValue(selectedValue)

    fun get() = selectedValueLiveData

    /**
     * Null until the first posted value reaches the main thread.
     */
    fun value() = selectedValueLiveData.value

}
