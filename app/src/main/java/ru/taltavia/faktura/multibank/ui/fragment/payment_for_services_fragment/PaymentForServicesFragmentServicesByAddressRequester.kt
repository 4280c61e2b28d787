/*
 * Turns an address into a GetServicesByAddressRequest built from its city, street, house and flat.
 * The request is sent through the fragment with a ServicesByAddressListener attached to receive
 * the result.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import java.util.concurrent.atomic.AtomicReference
import ru.taltavia.faktura.multibank.api.datadroid.request.GetServicesByAddressRequest
import ru.taltavia.faktura.multibank.model.Address

internal class PaymentForServicesFragmentServicesByAddressRequester(private val ifStart: AtomicReference<Boolean?>, private val fragment: PaymentForServicesFragment) : Function1<Address?, Unit> {
    //создаем запрос на получение услуг по адресу
    override fun invoke(value: Address?) {
        // A null address is ignored. Any address is also ignored while the shared ifStart flag
        // holds true, and a null flag does not block the request.
        if (value != null && ifStart.get() != true) {
            fragment.sendRequest(
                    GetServicesByAddressRequest(value.city,
                            value.street, value.house, value.flat)
                            .addListener(PaymentForServicesFragment.ServicesByAddressListener(fragment)))
        }
    }
}
