/*
 * Keeps the latest group deletion result in one app-wide LiveData so one screen can post it and
 * another can observe it; update may be called from any thread, and get returns the read-only
 * view.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.GroupDeleteType

@Singleton
class DeleteGroupInteractor @Inject constructor(){

    private val _deleteGroupLiveData = MutableLiveData<GroupDeleteType>()

 private val deleteGroupLiveData: LiveData<GroupDeleteType>
        get() = _deleteGroupLiveData

    fun update(deleteGroup: GroupDeleteType?) {
        // postValue hands the value to the main thread later, so if several posts arrive before it
        // runs, observers see only the last one.
        _deleteGroupLiveData.postValue(deleteGroup)
    }

    fun get(): LiveData<GroupDeleteType> = deleteGroupLiveData
}
