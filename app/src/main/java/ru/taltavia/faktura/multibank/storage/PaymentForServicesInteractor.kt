/*
 * Drives a chat-style search for services to pay. getPropsList offers the options the settings
 * allow, and replyToProp starts a text-entry step and returns the bot's prompt. replyToUserMessage
 * then routes each typed message by lastClick. ELS, INN and org name searches post a Triple at
 * once, while the address search walks city, street, house and flat before posting the Address.
 * getFragment opens a QR or catalog screen instead and stops text entry; callers observe the three
 * LiveData, whose value setter must run on the main thread.
 */
package ru.taltavia.faktura.multibank.storage

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Address
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.ChatBotMessage
import ru.taltavia.faktura.multibank.model.SearchServiceSettings
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.pay_by_qr_code_fragment.PayByQrCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment.ChatOptions
import ru.taltavia.faktura.multibank.util.FakturaApp

class PaymentForServicesInteractor : IPaymentForServicesInteractor {
    private val isEnterTextEnabled = MutableLiveData<Boolean>()
    /**
     * One search parameter per post, in a fixed slot: ELS first, INN second, org name third, with
     * the other two null.
     */
    private val searchServicesParams: MutableLiveData<Triple<String?, String?, String?>>
    private val searchServicesByAddressParams: MutableLiveData<Address>

    /**
     * Current dialog step, one of the click constants in the companion; NON_CLICK means no typed
     * message is expected.
     */
    private var lastClick = 0
    /**
     * Collects address parts over several messages until the flat step posts it.
     */
    private var address = Address()

    /**
     * Options come in a fixed order (QR, ELS, INN, org name, address, catalog), each only when its
     * flag is true; all flags false gives an empty list.
     */
    override fun getPropsList(searchServiceSettings: SearchServiceSettings) = ArrayList<ChatOptions>().apply {
        if (searchServiceSettings.isQr) add(ChatOptions.QR)
        if (searchServiceSettings.isSearchByELS) add(ChatOptions.ELS)
        if (searchServiceSettings.isSearchByINN) add(ChatOptions.INN)
        if (searchServiceSettings.isSearchByOrgName) add(ChatOptions.ORG_NAME)
        if (searchServiceSettings.isSearchByAddress) add(ChatOptions.ADRESS)
        if (searchServiceSettings.isCatalog) add(ChatOptions.CATALOG)
    }

    /**
     * Any id other than ELS, INN or org name gets the city prompt, but since lastClick keeps
     * propId as given, the city step follows only for ADDRESS_CLICK_CITY.
     */
    override fun replyToProp(propId: Int): ChatBotMessage {
        isEnterTextEnabled.value = true
        lastClick = propId

        return when (propId) {
            ELS_CLICK -> ChatBotMessage(true, R.string.bot_els_enter, null)
            INN_CLICK -> ChatBotMessage(true, R.string.bot_inn_enter, null)
            ORG_NAME_CLICK -> ChatBotMessage(true, R.string.bot_org_name_enter, null)
            else -> {
                ChatBotMessage(true, R.string.bot_org_address_enter_city, null)
            }
        }
    }

    /**
     * Returns the next prompt only during the street, house and flat steps; otherwise it returns
     * null and the result arrives through LiveData. An unmatched lastClick, such as NON_CLICK,
     * ignores the message.
     */
    override fun replyToUserMessage(message: String): ChatBotMessage? {
        when (lastClick) {
            // lastClick is not reset here, so a further message repeats the same search type with
            // the new text.
            ELS_CLICK -> searchServicesParams.value = Triple(message, null, null)
            INN_CLICK -> searchServicesParams.value = Triple(null, message, null)
            ORG_NAME_CLICK -> searchServicesParams.value = Triple(null, null, message)
            ADDRESS_CLICK_CITY -> {
                address.city = message
                // Moves to ADDRESS_CLICK_STREET, so the next message is read as the street.
                lastClick = 6
                return ChatBotMessage(true, R.string.bot_org_address_enter_street, null)
            }
            ADDRESS_CLICK_STREET -> {
                address.street = message
                lastClick = 7
                return ChatBotMessage(true, R.string.bot_org_address_enter_house, null)
            }
            ADDRESS_CLICK_HOUSE -> {
                address.house = message
                lastClick = 8
                return ChatBotMessage(true, R.string.bot_org_address_enter_flat, null)
            }
            ADDRESS_CLICK_FLAT -> {
                // The answer "0" means no flat, so flat is left unset.
                if (message != WITHOUT_FLAT) {
                    address.flat = message
                }
                // The posted Address is handed over and a fresh one collects the next address
                // search.
                searchServicesByAddressParams.value = address
                address = Address()
                // Returns to ADDRESS_CLICK_CITY, so the next message starts another address.
                lastClick = 5
            }
            else -> {
            }
        }

        return null
    }

    /**
     * Text entry is turned off and the step cleared even when propId is neither QR nor catalog and
     * null is returned.
     */
    override fun getFragment(propId: Int, hostFragmentName: String): Fragment? {
        isEnterTextEnabled.value = false
        lastClick = NON_CLICK

        return when (propId) {
            QR_CLICK -> PayByQrCodeFragment.newPayInstance(hostFragmentName)
            CATALOG_CLICK -> ServicePaymentFragment.newInstance(
                FakturaApp.getContext(),
                CategoryType.BILLING_ITEM2
            )
            else -> null
        }?.apply {
            // The flag is set only if the new fragment already has an arguments Bundle; with null
            // arguments no Bundle is created.
            arguments = arguments?.apply {
                putBoolean("is_from_payment_for_services", true)
            }
        }
    }

    /**
     * Property initializers and init run in declaration order, so isEnterTextEnabled exists here;
     * the two search LiveData start without a value, so observers get nothing until the first
     * post.
     */
    init {
        isEnterTextEnabled.value = false

        searchServicesParams = MutableLiveData()
        searchServicesByAddressParams = MutableLiveData()
    }

    override fun getEnterTextEnabledLiveData() = isEnterTextEnabled

    override fun getSearchServicesParamsLiveData() = searchServicesParams

    override fun getServicesByAddressParamsLiveData() = searchServicesByAddressParams

    companion object {
        const val BOT = "bot"

        const val NON_CLICK = 0
        const val QR_CLICK = 1
        const val ELS_CLICK = 2
        const val INN_CLICK = 3
        const val ORG_NAME_CLICK = 4
        const val ADDRESS_CLICK_CITY = 5
        const val ADDRESS_CLICK_STREET = 6
        const val ADDRESS_CLICK_HOUSE = 7
        const val ADDRESS_CLICK_FLAT = 8
        const val CATALOG_CLICK = 9

        const val WITHOUT_FLAT = "0"
    }
}
