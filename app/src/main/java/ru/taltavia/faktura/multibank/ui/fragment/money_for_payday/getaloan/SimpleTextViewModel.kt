/*
 * Passes the agreement text LiveData to the fragment; each read of agreementText calls
 * interactor.get() again rather than holding one reference.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class SimpleTextViewModel @Inject constructor(
    private val interactor: AgreementTextInteractor
) : ViewModel() {

    val agreementText: LiveData<String>
        get() = interactor.get()

}
