/*
 * Takes three search parameters and sends a SearchServices request built from them through the
 * fragment. The fragment's SearchServicesListener receives the result.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import java.util.concurrent.atomic.AtomicReference
import ru.taltavia.faktura.multibank.api.datadroid.request.SearchServices

internal class PaymentForServicesFragmentSearchServicesRequester(private val ifStart: AtomicReference<Boolean?>, private val fragment: PaymentForServicesFragment) : Function1<Triple<String?, String?, String?>, Unit> {
    //создаем запрос на получение услуг
    override fun invoke(value: Triple<String?, String?, String?>) {
        // The request is skipped when all three parameters are null or when ifStart holds true. A
        // null flag counts as false.
        if ((value.first != null || value.second != null || value.third != null) && ifStart.get() != true) {
            fragment.sendRequest(
                    SearchServices(value.first, value.second, value.third)
                            .addListener(PaymentForServicesFragment.SearchServicesListener(fragment)))
        }
    }
}
