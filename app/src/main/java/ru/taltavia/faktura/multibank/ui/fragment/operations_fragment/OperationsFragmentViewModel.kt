/*
 * Exposes a read-only LiveData flag that startNotifyRecycler sets to true; nothing in this class
 * ever sets it back to false.
 */
package ru.taltavia.faktura.multibank.ui.fragment.operations_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OperationsFragmentViewModel : ViewModel() {
    private val _needNotifyRecycler = MutableLiveData<Boolean>()
    val needNotifyRecycler: LiveData<Boolean> = _needNotifyRecycler

    fun startNotifyRecycler() {
        _needNotifyRecycler.value = true
    }
}
