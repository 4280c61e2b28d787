/*
 * Shares the latest FoundServiceList through an app-wide LiveData: update() posts it from any
 * thread, and observers of get() receive it on the main thread. There is no direct read accessor.
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.model.FoundServiceList
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FoundedServicesListInteractor @Inject constructor() {

    private val _foundServiceListLiveData = MutableLiveData<FoundServiceList>()
    private val foundServiceListLiveData: LiveData<FoundServiceList> get() = _foundServiceListLiveData

    fun update(foundServiceList: FoundServiceList) = _foundServiceListLiveData.postValue(foundServiceList)

    fun get() = foundServiceListLiveData

}
