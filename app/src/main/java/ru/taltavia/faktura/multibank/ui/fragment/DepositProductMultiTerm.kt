/*
 * Shows one deposit product with several terms: header text from the parcelled DepositProduct, a
 * vertical currency list and a pager with one page per term. onCreate reads the product from the
 * arguments, and onCreateView fills the header and calls setUpTabLayoutWithViewPager, which wires
 * both adapters. Tapping a currency moves the pager to the matching term and logs an analytics
 * event. The deposit field is shared by every step and must hold a product before the view is
 * built, so the fragment expects to be created through newInstance.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentMultitermLayoutBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.DepositProduct
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesVerticalAdapter
import ru.taltavia.faktura.multibank.ui.adapter.MultiTermAdapter
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsScreen

class DepositProductMultiTerm : BaseFragment(), AnalyticsScreen {
    private var deposit: DepositProduct? = null
    private var binding: FragmentMultitermLayoutBinding? = null
    private var currencyAdapter: CurrenciesVerticalAdapter? = null

    /**
     * Puts the product id into the screen log bundle, logging 0 when the argument or its id is
     * missing.
     */
    override fun setBundleInfoForLogScreen() {
        arguments?.apply {
            val parcelable: DepositProduct? = getParcelable("deposit_product")
            bundleInfo.putLong("id", parcelable?.id ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws when no arguments were set; newInstance always sets them.
        arguments!!.apply {
            deposit = getParcelable("deposit_product")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so a later onCreateView reuses the layout already
        // inflated instead of inflating a new one.
        if (binding == null) {
            binding = FragmentMultitermLayoutBinding.inflate(inflater, container, false)
        }

        binding?.run {
            titleDeposit.text = deposit?.name
            // The bank name is shown only when it is non-empty; otherwise its visibility stays as
            // the layout defines it.
            if (!TextUtils.isEmpty(deposit?.bankName)) {
                bankName.setVisibility(true)
                bankName.text = deposit?.bankName
            }
            // A null or empty description hides the field entirely.
            if (TextUtils.isEmpty(deposit?.description)) {
                desc.visibility = View.GONE
            } else {
                desc.text = deposit?.description
            }
        }

        setUpTabLayoutWithViewPager()

        return binding?.root!!
    }

    private fun setUpTabLayoutWithViewPager() {
        binding?.multiTermCurrenciesList?.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )
        // The list keeps term order but drops terms whose currency is null, so list positions can
        // differ from pager pages: terms [RUB, null, USD] give the list [RUB, USD], while USD is
        // page 2.
        val list = ArrayList<Currency>()
        deposit?.terms?.forEach {
            if (it.currency != null) {
                list.add(it.currency)
            }
        }

        // list[0] is the initial selection, so at least one term must have a currency or this
        // throws; if two terms share a currency, a tap on it goes to the first of them.
        currencyAdapter = CurrenciesVerticalAdapter(object : CurrenciesVerticalAdapter.ClickListener {
            override fun onCurrencyClick() {
                // Pager pages follow the terms, so the page is the index of the first term whose
                // currency matches the tapped one, skipping terms with no currency.
                val current = currencyAdapter?.current
                val id = deposit?.terms?.indexOfFirst { it.currency != null && it.currency == current } ?: -1
                if (id >= 0) {
                    binding?.viewPager?.setCurrentItem(id, true)

                    // The event is logged only when the currency has a non-empty name; the pager
                    // has already moved either way.
                    val currencyCode = deposit?.terms?.get(id)?.currency?.name ?: ""
                    if (currencyCode.isNotEmpty()) {
                        Analytics.logEvent("tap_on_currency_multi_deposit",
                            Bundle().apply {
                                putString("currency", currencyCode)
                            })
                    }
                }
            }

            // The adapter gets the application context, not the fragment's.
            override fun getContext(): Context {
                return FakturaApp.getContext()
            }
        }, list, list[0])
        binding?.multiTermCurrenciesList?.adapter = currencyAdapter
        // The pager adapter receives the whole product; deposit!! throws if no product was passed.
        binding?.viewPager?.adapter = MultiTermAdapter(this, deposit!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back button is looked up in the inflated view, and !! throws if the layout lacks it.
        view.findViewById<View>(R.id.back_button_deposit_info)!!.setOnClickListener { onBackPressed() }
    }


    override fun setTitle() {
        // The title is the product name, so this also needs a non-null deposit.
        setTitle(deposit!!.name)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_open_deposit_details", null)
    }

    companion object {
        @JvmStatic
        fun newInstance(deposit: DepositProduct?, position: Int): DepositProductMultiTerm {
            // Both values go into the arguments bundle, so they survive fragment recreation and
            // onCreate can read the product back.
            val instance = DepositProductMultiTerm()
            val args = Bundle()
            args.putParcelable("deposit_product", deposit)
            args.putInt("position_in_product", position)
            instance.arguments = args
            return instance
        }
    }
}
