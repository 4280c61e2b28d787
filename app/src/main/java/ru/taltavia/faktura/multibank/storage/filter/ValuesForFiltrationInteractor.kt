/*
 * Shares a list of strings for filtering through an app-wide LiveData: update() posts it, and
 * observing get() is the only way to read it.
 */
package ru.taltavia.faktura.multibank.storage.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ValuesForFiltrationInteractor @Inject constructor() {

    private val _valuesForFiltrationLiveData = MutableLiveData<ArrayList<String>>()
    private val valuesForFiltrationLiveData: LiveData<ArrayList<String>> get() = _valuesForFiltrationLiveData

    fun update(valuesForFiltration: ArrayList<String>) = _valuesForFiltrationLiveData.postValue(valuesForFiltration)

    fun get() = valuesForFiltrationLiveData

}
