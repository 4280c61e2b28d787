/*
 * Turns taps from FinanceAdapter into analytics events and navigation on the owning
 * MainPageFragment. Product taps open a detail screen chosen by the product's runtime type and
 * push it onto the back stack. The new-product, more-products and new-deposit taps open their
 * screens through MainPageFragment.innerClick. The new-product placement is read by key through
 * getStringFromRemote once, when the callback is built, and only changes which analytics events
 * are sent.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.finance

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.B2PCard
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.NewProductPlaceType
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.AccountDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.CardDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.LoanDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView

class FinanceAdapterCallback(private val mainPageFragment: MainPageFragment) : FinanceAdapter.Callback {
    /**
     * Parsed once at construction, so a later change of the remote value does not reach this
     * instance.
     */
    private val newProductPosition: NewProductPlaceType = NewProductPlaceType.getType(getStringFromRemote("new_product_position"))

    override fun selectItem(product: Product) {
        // Logged for every product type, before deciding whether there is a screen to open.
        AnalyticsClickView.sendClickViewEventWithMethodName(mainPageFragment.analyticsFragmentName, product.javaClass.simpleName, "click_finance_product")
        val fragment: ProductDetailFragment?
        when (product) {
            is Card -> {
                fragment = CardDetailFragment.newInstance(product, mainPageFragment)
            }
            is Account -> {
                fragment = AccountDetailFragment.newInstance(product, mainPageFragment)
            }
            is Loan -> {
                fragment = LoanDetailFragment.newInstance(product, mainPageFragment)
            }
            is Deposit -> {
                fragment = DepositDetailFragment.newInstance(product, 0, mainPageFragment)
            }
            is B2PCard -> {
                // B2PCard products open nothing and also skip the fallback event below.
                return
            }
            else -> fragment = null
        }
        // A null fragment means a product type with no detail screen: its class name is logged and
        // no navigation happens.
        if (fragment == null) Analytics.logEventWithInfo("click_finance_product", product.javaClass.simpleName)
        fragment?.let { mainPageFragment.addToBackStack(it, mainPageFragment) }
    }

    override fun clickNewProduct() {
        // Both branches open the showcase; the placement only selects which events are logged, and
        // the other branch adds a WAY parameter.
        if ((newProductPosition == NewProductPlaceType.IN_FINANCE) ||
                (newProductPosition == NewProductPlaceType.DEFAULT)
        ) {
            Analytics.logEvent("in_finance_add_new_product")
        } else {
            Analytics.logEvent("click_add_new_product_default")
            val bundle = Bundle()
            bundle.putString("WAY", "from main")
            Analytics.logEvent("click_add_new_product", bundle)
        }
        innerClick(ProductShowcaseFragment.newInstance())
    }

    override fun clickMoreProduct() {
        AnalyticsClickView.sendClickViewEventWithMethodName(mainPageFragment.analyticsFragmentName, "click")
        innerClick(FinancesFragment.newInstance())
    }

    override fun clickNewDeposit() {
        Analytics.logEvent("DepositOnMain_Click")
        innerClick(DepositProductsFragment.newFragmentForOpenDeposit("_finances_list"))
    }

    /**
     * All non-product navigation goes through this single delegate to the main page fragment.
     */
    private fun innerClick(fragment: Fragment?) {
        mainPageFragment.innerClick(fragment)
    }
}
