/*
 * Shows the terms of one deposit product for a single currency entry: a table of amount intervals,
 * a dotted list of extra conditions, a link to the product page and a button that opens the
 * deposit form. The companion puts the product, and a position in its terms list, into the
 * arguments. onCreate reads the product back, and onCreateView takes the term at that position and
 * fills the layout. The binding is kept after the view is destroyed, so rows are added only the
 * first time it is inflated.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.OneDepositeInMultitermLayoutBinding
import ru.taltavia.faktura.multibank.model.DepositProduct
import ru.taltavia.faktura.multibank.ui.view.DepositAmountIntervalView
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen

class OneDepositInMultiTerm : BaseFragment(), AnalyticsScreen {

    private lateinit var binding: OneDepositeInMultitermLayoutBinding
    private var deposit: DepositProduct? = null

    override fun setBundleInfoForLogScreen() {
        arguments?.also {
            // Only the product id is logged; nothing is added when the arguments or the product
            // are missing.
            it.getParcelable<DepositProduct>(DEPOSIT_PRODUCT)?.apply {
                bundleInfo.putLong("id", id)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            deposit = getParcelable(DEPOSIT_PRODUCT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the fragment comes back from the back stack, the old binding and its filled rows
        // are reused; adding the rows again would show each one twice.
        val isNewBinding = !::binding.isInitialized
        if (isNewBinding) {
            binding = OneDepositeInMultitermLayoutBinding.inflate(inflater, container, false)
        }

        val args = arguments
        // Arguments that carry no product give no view at all.
        if (args != null && args.getParcelable<DepositProduct>(DEPOSIT_PRODUCT) == null) {
            return null
        }

        val position = args!!.getInt(CURRENCY_POSITION)
        // The position must be a valid index into terms, and the entry at that index must not be
        // null.
        val item = deposit!!.terms[position]!!

        val amountIntervals = item.amountIntervals
        if (!amountIntervals.isNullOrEmpty()) {
            if (isNewBinding) {
                for (interval in amountIntervals) {
                    val intervalView = DepositAmountIntervalView(context)
                    intervalView.setAmountInterval(interval, item.currency)
                    binding.termTable.addView(intervalView)
                }
            }
        } else {
            binding.termTable.visibility = View.GONE
        }

        val additionals = item.additionals
        if (!additionals.isNullOrEmpty()) {
            if (isNewBinding) {
                for (s in additionals) {
                    val itemView = inflater.inflate(R.layout.dot_text, binding.additionalTerms, false)
                    itemView.findViewById<TextView>(R.id.text).text = s
                    binding.additionalTerms.addView(itemView)
                }
            }
        } else {
            binding.additionalTerms.visibility = View.GONE
        }

        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // link and its title.
        if (TextUtils.isEmpty(deposit!!.url)) {
            binding.detailTerms.visibility = View.GONE
            binding.detailTermsTitle.visibility = View.GONE
        } else {
            binding.detailTerms.text = getString(R.string.deposit_name, deposit!!.name)
            binding.detailTerms.setOnClickListener {
                ActionUtils.actionView(activity, deposit!!.url)
            }
        }

        binding.btn.setOnClickListener {
            val id = deposit!!.id
            // takeUnless gives null when the whole deposit can be chosen, so the form is not tied
            // to one currency; otherwise the form gets this term's currency code.
            val currencyCode = item.currencyCode.takeUnless { deposit!!.isCanChooseWholeDeposit }
            innerClick(DepositOpenFormFragment.newInstance(id, currencyCode, true))
        }

        return binding.root
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_open_deposit_details", null)
    }

    companion object {

        private const val DEPOSIT_PRODUCT = "deposit_product"
        private const val CURRENCY_POSITION = "position_in_product"

        fun newInstance(deposit: DepositProduct, position: Int): Fragment {
            // Products shown in only one currency get this fragment; all others go to
            // DepositProductMultiTerm with the same product and position.
            return if (deposit.isCanShowOnlyOneCurrency) {
                singleCurrency(deposit, position)
            } else {
                DepositProductMultiTerm.newInstance(deposit, position)
            }
        }

        fun singleCurrency(deposit: DepositProduct, position: Int): OneDepositInMultiTerm {
            val fragment = OneDepositInMultiTerm()
            fragment.arguments = Bundle().apply {
                putParcelable(DEPOSIT_PRODUCT, deposit)
                putInt(CURRENCY_POSITION, position)
            }
            return fragment
        }
    }
}
