/*
 * Lists a user's registered fast-payment bindings, one row per pair of a pay product and its
 * registration record. Each row shows the product name, an account number or the last four card
 * digits, a logo chosen by product type, and a line saying on which device or on what date the
 * binding was made. Pressing a row's close button logs an analytics event, removes the preference
 * entry keyed by the registration id, then hands that id to the host through Callback.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemAccountSbpayBinding
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class SbpayAccountAdapter(private val callback: Callback)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list redraws every row, but changing the list in place does not, except
     * through clear().
     */
    var items: ArrayList<Pair<PayProduct,RegisteredAccount>> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SbpayAccountHolder(ItemAccountSbpayBinding.inflate(LayoutInflater.from(parent.context),
                parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // first is the product to display; second is the registration record, whose id drives
        // deletion and whose device or date fills the description.
        val registeredBindAccount = items[position]
        with((holder as SbpayAccountHolder).binding) {
            sbpayCloseButton.setOnClickListener {
                Analytics.logEvent("some_account_delete_sbpay")
                // The preference key is the registration id as a decimal string, e.g. id 42 gives
                // key "42".
                FakturaApp.getPrefs().edit().remove(registeredBindAccount.second.id.toString()).apply()
                callback.deleteAccount(registeredBindAccount.second.id)
            }

            val payProduct = registeredBindAccount.first

            sbpayName.text = payProduct.payName

            val account: Account? = payProduct.account

            // Rows are recycled, so all three optional views are hidden first and shown again only
            // when this item has data; without this, values from a previously bound item would
            // stay visible.
            sbpayAccountNumber.visibility = View.GONE
            sbpayCardNumber.visibility = View.GONE
            sbpayCardDot.visibility = View.GONE

            if (account != null) {
                val number = account.number
                sbpayAccountNumber.visibility = View.VISIBLE
                sbpayAccountNumber.text = number
            }

            val isCard: Boolean = payProduct is Card
            if (isCard) {
                val number: String = payProduct.number
                // Only numbers longer than four characters show a tail, e.g. "1234567890" shows
                // "7890"; a card number of four or fewer characters shows only the dot.
                if (number.length > 4) {
                    val tail = number.substring(number.length - 4)
                    sbpayCardNumber.visibility = View.VISIBLE
                    sbpayCardNumber.text = tail
                }
                sbpayCardDot.visibility = View.VISIBLE
            }


            if (isCard) {
                val iconName: String? = (payProduct as Card).iconName
                // A result of 0 from getImage is treated as no matching image, so the stub card
                // icon is used then.
                if (!iconName.isNullOrEmpty() && UiUtils.getImage(iconName) != 0) {
                    sbpayLogo.setImageResource(UiUtils.getImage(iconName))
                } else {
                    sbpayLogo.setImageResource(R.drawable.ic_stub_card_for_finance)
                }
            } else if (payProduct is Account) {
                sbpayLogo.setImageDrawable(
                    FakturaApp.getContext()
                        .resources.getDrawable(R.drawable.ic_account)
                )
            } else {
                // Products that are neither cards nor accounts use their own payLogo.
                sbpayLogo.setImageResource(payProduct.payLogo)
            }

            // Device name is preferred, then its model, then the registration date
            val text = if (registeredBindAccount.second.device?.name != null) {
                getStringFromRemote(R.string.sbpay_on, registeredBindAccount.second.device!!.name!!)
            } else if (registeredBindAccount.second.device?.model != null) {
                getStringFromRemote(R.string.sbpay_on, registeredBindAccount.second.device!!.model!!)
            } else {
                registeredBindAccount.second.regDate
            }
            // Whichever text was chosen above, device phrase or registration date, is inserted
            // into the sbpay_connected string.
            sbpayAccountDescription.text = getStringFromRemote(R.string.sbpay_connected, text)
            sbpayLogoCardType.setVisibility(isCard, true)
            sbpayLogoCardType.setImageResource(payProduct.payLogo)
        }
    }

    interface Callback {
        /**
         * Receives the registration id after the local preference entry has already been removed.
         */
        fun deleteAccount(accountId: Long)
    }

    class SbpayAccountHolder(val binding: ItemAccountSbpayBinding) : RecyclerView.ViewHolder(binding.root)

}
