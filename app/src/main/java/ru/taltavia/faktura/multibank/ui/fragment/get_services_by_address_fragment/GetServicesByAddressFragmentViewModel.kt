/*
 * Passes a full address string and a found-services list straight to their interactors' update
 * calls, and logs a fixed analytics event when the screen opens; the view model keeps no state of
 * its own.
 */
package ru.taltavia.faktura.multibank.ui.fragment.get_services_by_address_fragment

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.taltavia.faktura.multibank.model.FoundServiceList
import ru.taltavia.faktura.multibank.storage.group_payment.FoundedServicesListInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.FullAddressInteractor
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class GetServicesByAddressFragmentViewModel @Inject constructor(
    private val fullAddressInteractor: FullAddressInteractor,
    private val foundedServicesListInteractor: FoundedServicesListInteractor
) : ViewModel() {

    /**
     * The string goes through unchanged, with no trimming or empty check here.
     */
    fun saveAddress(fullAddress: String) {
        fullAddressInteractor.update(fullAddress)
    }

    fun saveServiceList(serviceList: FoundServiceList) {
        foundedServicesListInteractor.update(serviceList)
    }

    fun sendOpenScreenEvent() {
        Analytics.logEvent("gp_open_search_services_by_address")
    }

}
