/*
 * Keeps agreement text in one shared place: any caller can post new text, and observers of get()
 * receive the latest value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AgreementTextInteractor @Inject constructor() {
    private val _agreementText = MutableLiveData<String>()
    private val agreementText: LiveData<String>
        get() = _agreementText

    fun update(agreement: String) {
        // postValue can be called from any thread and delivers on the main thread; several quick
        // posts may collapse into the last one.
        _agreementText.postValue(agreement)
    }

    fun get(): LiveData<String> {
        return agreementText
    }
}
