/*
 * Shares one app-wide Boolean LiveData that says whether a group was edited, so one screen can
 * post it and another can observe it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GroupHasBeenEditedInteractor @Inject constructor() {

    private val _groupHasBeenEdited = MutableLiveData<Boolean>()

    private val groupHasBeenEdited: LiveData<Boolean>
        get() = _groupHasBeenEdited

    fun update(selectedGroup: Boolean) {
        // Posted values reach observers later on the main thread; back-to-back posts collapse to
        // the last one.
        _groupHasBeenEdited.postValue(selectedGroup)
    }

    fun get(): LiveData<Boolean> = groupHasBeenEdited
}
