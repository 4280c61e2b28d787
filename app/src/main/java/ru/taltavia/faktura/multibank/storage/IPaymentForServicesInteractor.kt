package ru.taltavia.faktura.multibank.storage

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.model.Address
import ru.taltavia.faktura.multibank.model.ChatBotMessage
import ru.taltavia.faktura.multibank.model.SearchServiceSettings
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.ChatOptions

interface IPaymentForServicesInteractor {

    /**
     * Builds the fragment for the given prop, tied to the host fragment named by hostFragmentName.
     */
    fun getFragment(propId: Int, hostFragmentName: String): Fragment?

    /**
     * A null value means no search parameters are set; the third string of the Triple may be null.
     */
    fun getSearchServicesParamsLiveData(): MutableLiveData<Triple<String?, String?, String?>>

    // Передача параметров для поиска услуги, предоставляемой организацией по адресу
    fun getServicesByAddressParamsLiveData(): MutableLiveData<Address>

    // Отключение/включения поля ввода пользователем у фрагмента поиска услуг
    fun getEnterTextEnabledLiveData(): MutableLiveData<Boolean>

    // Создание списка пропсов для отображения в ChatFragment
    fun getPropsList(searchServiceSettings: SearchServiceSettings): ArrayList<ChatOptions>

    // Ответы помощника на выбранный пропс и на сообщение пользователя
    fun replyToProp(propId: Int): ChatBotMessage

    /**
     * Builds the assistant reply to text typed by the user.
     */
    fun replyToUserMessage(message: String): ChatBotMessage?

}
