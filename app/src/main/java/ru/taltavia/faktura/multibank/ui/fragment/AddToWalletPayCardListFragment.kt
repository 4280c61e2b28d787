/*
 * Lists the user's cards that can be added to a phone wallet, in Android Pay or Samsung Pay mode
 * depending on a boolean argument. AccountsRequestHelper loads the accounts and calls
 * accountsLoaded, which filters the cards and fills the adapter. A click stores the card's
 * productId in cardId and then starts the flow for that wallet. Wallet callbacks look the card up
 * again by cardId before sending the provisioning request, and cardId is saved across recreation
 * so these lookups still work after the view is rebuilt. Either success callback leaves the
 * screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.EmptyOverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetAndroidOpcRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetSamsungOpcRequest
import ru.taltavia.faktura.multibank.api.tapandpay.AndroidPayApi
import ru.taltavia.faktura.multibank.api.tapandpay.SamsungPayApi
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.forms.AccountsRequestHelper
import ru.taltavia.faktura.multibank.ui.adapter.AddToWalletAdapter
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class AddToWalletPayCardListFragment : DataDroidFragment(), AccountsRequestHelper.Host, AddToWalletAdapter.ClickListener, AndroidPayApi.Host,
    SamsungPayApi.Host {

    private var viewState: ViewState? = null
    private var recycler: RecyclerView? = null
    private var accountsHelper: AccountsRequestHelper? = null
    /**
     * Defaults to false when there are no arguments, which selects Samsung Pay mode.
     */
    private var androidPay = false
    /**
     * Product id of the last clicked card, read by getCurrentCard and saved under
     * "saved_bundle_data".
     */
    private var cardId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        androidPay = arguments?.getBoolean(ANDROID_PAY)?:false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recycler, container, false)
        viewState = ViewState(view, savedInstanceState, true)

        // The safe cast leaves recycler null if the content view is not a RecyclerView, and then
        // the adapter is never set.
        recycler = viewState!!.getContent() as? RecyclerView
        recycler?.layoutManager = LinearLayoutManager(context)
        accountsHelper = AccountsRequestHelper(this, savedInstanceState)
        // The loaded accounts arrive later through accountsLoaded, which builds the list.
        accountsHelper!!.checkAccounts()
        cardId = savedInstanceState?.getString("saved_bundle_data")

        return view
    }

    override fun setTitle() {
        setTitle(if (androidPay) R.string.android_pay else R.string.samsung_pay)
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private fun setData() {
        // The same filter is applied in both wallet modes; only the adapter's androidPay flag
        // differs.
        val cards = AccountsListsHelper.getAndroidPayCards(accountsHelper!!.accounts)
        if (cards.isEmpty()) {
            viewState?.setEmptyShow(R.string.no_objects)
        } else {
            viewState?.setContentShow()
            recycler?.adapter = AddToWalletAdapter(this, cards, androidPay)
        }
    }

    /**
     * Runs onBtnClick again with the card stored in cardId. In Android mode this re-sends
     * GetAndroidOpcRequest, and nothing happens if that card can't be found.
     */
    override fun provisionCardToAndroid() {
        val card = getCurrentCard()
        if (card != null)
            onBtnClick(card)
    }

    override fun provisionToAndroidSuccess() {
        onBackPressed()
    }

    /**
     * The walletId and deviceId from the wallet callback are passed into GetSamsungOpcRequest
     * together with the stored card.
     */
    override fun provisionCardToSamsung(walletId: String, deviceId: String) {
        val card = getCurrentCard()
        if (card != null) {
            sendRequest(GetSamsungOpcRequest(card, walletId, deviceId).addListener(EmptyOverContentRequestListener(this)))
        }
    }

    override fun provisionToSamsungSuccess() {
        onBackPressed()
    }

    override fun updateSamsungPayIcons() {
        // init runs only when needRequestStatus returns true. Because onResume calls this method,
        // the check repeats each time the screen returns to the foreground.
        if (SamsungPayApi.needRequestStatus()) {
            SamsungPayApi.init(activity, null)
        }
    }

    override fun onResume() {
        super.onResume()
        updateSamsungPayIcons()
    }

    override fun onBtnClick(card: Card) {
        cardId = card.productId
        if (androidPay) {
            sendRequest(GetAndroidOpcRequest(card).addListener(EmptyOverContentRequestListener(this)))
        } else {
            // The Samsung Pay calls below need a context, so the click is dropped when the
            // fragment is detached. cardId has already been set at that point.
            if (context == null) return

            // A card that can be tokenized starts the wallet-info request, whose result arrives
            // through provisionCardToSamsung. Any other card leads to activation instead.
            if (SamsungPayApi.canTokenize(card)) {
                SamsungPayApi.doWalletInfo(context)
            } else {
                SamsungPayApi.activateSamsungPay(context!!)
            }
        }
    }

    private fun getCurrentCard(): Card? {
        val accountsInfo = accountsHelper!!.accountsInfo
        // Gives null when the accounts info is not available yet.
        return accountsInfo?.getAccountOrCardById(cardId) as Card?
    }

    override fun accountsLoaded(resultAccountsLoaded: Int) {
        setData()
    }

    //--------------------save/restore------------------------------

    override fun getAccountsRequestHelper(): AccountsRequestHelper {
        // Uses the non-null assertion, so this is only valid once onCreateView has created the
        // helper.
        return accountsHelper!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("saved_bundle_data", cardId)
    }

    companion object {
        private const val ANDROID_PAY = "androidPay"

        /**
         * The flag stored here is read back in onCreate and chooses between the two wallets for
         * the whole screen.
         */
        @JvmStatic
        fun newInstance(androidPay: Boolean): Fragment {
            val result: Fragment = AddToWalletPayCardListFragment()
            val arguments = Bundle().apply {
                putBoolean(ANDROID_PAY, androidPay)
            }
            result.arguments = arguments
            return result
        }
    }
}
