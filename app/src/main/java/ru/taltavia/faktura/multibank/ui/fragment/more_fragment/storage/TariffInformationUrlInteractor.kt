/*
 * Singleton holder of the tariff information URL shared through LiveData; update uses setValue, so
 * it must run on the main thread, and value() returns null until the first update.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TariffInformationUrlInteractor @Inject constructor() {

    private val _liveData = MutableLiveData<String>()

    private fun getLiveData(): LiveData<String> {
        return _liveData
    }

    fun update(tariffInformationUrl: String) {
        _liveData.value = tariffInformationUrl
    }

    fun get(): LiveData<String> = getLiveData()

    fun value(): String? = getLiveData().value
}
