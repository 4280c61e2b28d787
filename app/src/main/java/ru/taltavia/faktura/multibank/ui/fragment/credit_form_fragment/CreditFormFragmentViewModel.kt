/*
 * Exposes the value held by SelectedItemValueInteractor to the credit form screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.credit_form_fragment

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.taltavia.faktura.multibank.storage.filter.SelectedItemValueInteractor

class CreditFormFragmentViewModel @Inject constructor(
    private val selectedItemValueInteractor: SelectedItemValueInteractor
) : ViewModel() {

    /**
     * Passes the interactor's value straight through, and it may be null.
     */
    fun getFilialIdValue(): String?{
        return selectedItemValueInteractor.value()
    }
}
