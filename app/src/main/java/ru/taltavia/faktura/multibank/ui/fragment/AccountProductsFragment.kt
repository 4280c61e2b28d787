/*
 * Lists the account products a user can open and leads to the opening form for the chosen one.
 * onCreateView restores the list from saved state when it is there, and otherwise sends
 * AccountProductsRequest. The request listener stores the result and calls setData. setData
 * branches on the count: none shows an empty message, exactly one goes straight to its form, and
 * more fill the adapter. A swipe refresh sends the request again, and the same binding is reused
 * when the view is recreated.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.AccountProductsRequest
import ru.taltavia.faktura.multibank.databinding.FragmentAccountProductBinding
import ru.taltavia.faktura.multibank.model.AccountProduct
import ru.taltavia.faktura.multibank.ui.adapter.AccountProductsAdapter
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class AccountProductsFragment : DataDroidFragment(), AccountProductsAdapter.ClickListener, SwipeRefreshLayout.OnRefreshListener {

    private var viewState: ViewState? = null
    private var binding: FragmentAccountProductBinding? = null

    /**
     * Null until restored or loaded; setData treats null the same as an empty list.
     */
    private var products: ArrayList<AccountProduct>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // The existing binding is reused when the view is recreated, which is why setData checks
        // the decoration count before adding a divider.
        if (binding == null) {
            binding = FragmentAccountProductBinding.inflate(inflater, container, false)
        }

        viewState = ViewState(binding!!.root, savedState, true)
        viewState!!.settingSwipeRefreshLayout(R.id.content, savedState, this)

        binding!!.fragmentAccountProductAccountsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // A restored empty list still goes to setData and shows the empty state rather than
        // triggering a new request.
        val list = savedState?.getParcelableArrayList<AccountProduct>(LIST_KEY)
        if (list != null) {
            products = list
        }

        if (list == null) {
            setRequest()
        } else {
            setData()
        }

        if (activity != null) {
            binding!!.fragmentAccountProductBackButton.setOnClickListener { onBackPressed() }
        }

        return binding!!.root
    }

    override fun setTitle() {
        setTitle(R.string.open_account)
    }

    override fun onAccountProductClick(product: AccountProduct, hideProductsPage: Boolean) {
        innerClick(AccountOpenFormFragment.newInstance(product, hideProductsPage))
    }

    override fun onRefresh() {
        setRequest()
    }

    private fun setData() {
        // A null list counts as 0. With exactly one product, e.g. a single current account, the
        // list is skipped and that product's form opens with hideProductsPage true.
        when (products?.size ?: 0) {
            0 -> viewState?.setEmptyShow(R.string.no_products_accounts)
            1 -> if (products != null) {
                onAccountProductClick(products!![0], true)
            }
            else -> {
                binding!!.fragmentAccountProductAccountsList.setAdapter(AccountProductsAdapter(this, products))
                // The divider is added only once, since the list outlives refreshes.
                if (binding!!.fragmentAccountProductAccountsList.itemDecorationCount == 0) {
                    binding!!.fragmentAccountProductAccountsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                }
                viewState?.setContentShow()
            }
        }
    }

    private fun setRequest() {
        sendRequest(AccountProductsRequest().addListener(ProductsRequestListener(this)))
    }

    override fun getViewState(): ViewState? {
        return viewState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When products is null, a null list is saved, so the restore path finds no list and
        // requests again.
        outState.putParcelableArrayList(LIST_KEY, products)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_open_account_list", null)
    }

    /**
     * The listener keeps a reference to the fragment and writes the loaded list straight into it
     * before calling setData.
     */
    private class ProductsRequestListener internal constructor(fragment: AccountProductsFragment) : InsteadOfContentRequestListener<AccountProductsFragment?>(fragment, null) {
        override fun setBundle(resultData: Bundle) {
            // A missing "json/accountProducts" entry sets products to null, which setData shows as
            // the empty state.
            fragment?.products = resultData.getParcelableArrayList<AccountProduct>("json/accountProducts")
            fragment?.setData()
        }
    }

    companion object {
        private const val LIST_KEY = "acc_products_key"
    }
}
