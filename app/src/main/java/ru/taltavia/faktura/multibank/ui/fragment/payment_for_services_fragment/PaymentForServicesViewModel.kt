/*
 * Gives the services-payment screen a thin layer in which every call passes straight to an
 * interactor. Through it the screen gets the props to show, the bot's reply to a tapped prop or a
 * typed message, and the fragment to open for a prop. The screen also gets three LiveData objects
 * to observe: whether text entry is enabled, the search parameters, and the address parameters.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.model.Address
import ru.taltavia.faktura.multibank.model.ChatBotMessage
import ru.taltavia.faktura.multibank.model.SearchServiceSettings
import ru.taltavia.faktura.multibank.storage.IPaymentForServicesInteractor

class PaymentForServicesViewModel: ViewModel() {
    /**
     * Koin injects the interactor lazily, so a missing binding fails on first use rather than when
     * the view model is created.
     */
    private val paymentForServicesInteractor: IPaymentForServicesInteractor by KoinJavaComponent.inject(IPaymentForServicesInteractor::class.java)

    //возвращает список props для выбора
    fun getPropsList(searchServiceSettings: SearchServiceSettings): ArrayList<ChatOptions> {
        return paymentForServicesInteractor.getPropsList(searchServiceSettings)
    }

    //ответ бота в зависимости от нажатой кнопки
    fun replyToProp(propId: Int): ChatBotMessage {
        return paymentForServicesInteractor.replyToProp(propId)
    }

    //ответ бота в зависимости введенного слова
    fun replyToUserMessage(message: String): ChatBotMessage? {
        return paymentForServicesInteractor.replyToUserMessage(message)
    }

    fun getFragment(propId: Int, hostFragmentName: String): Fragment? {
        return paymentForServicesInteractor.getFragment(propId, hostFragmentName)
    }

    fun getEnterTextEnabledLiveData(): MutableLiveData<Boolean> {
        return paymentForServicesInteractor.getEnterTextEnabledLiveData()
    }

    fun getSearchServicesParamsLiveData(): MutableLiveData<Triple<String?, String?, String?>> {
        return paymentForServicesInteractor.getSearchServicesParamsLiveData()
    }

    fun getServicesByAddressParamsLiveData(): MutableLiveData<Address> {
        return paymentForServicesInteractor.getServicesByAddressParamsLiveData()
    }
}
