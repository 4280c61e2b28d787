/*
 * Shows the bank's orderable card products in a vertical list and lets the user pick one or add a
 * card. On view creation it takes the activity-scoped ProductShowcaseViewModel, reuses its cached
 * card product list if present, and otherwise sends GetCardIssueProductsRequest, whose
 * ProductsRequestListener writes the result into listProduct and builds the adapter. Picking a
 * card stores it in the view model and opens CardIssueProductsFragment. The add-card controls
 * appear only when the selected bank's settings enable them, and they open CardWebViewFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCardIssueProductsRequest
import ru.taltavia.faktura.multibank.databinding.FragmentOrderCardBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class OrderCardFragment : DataDroidFragment() {

    private lateinit var binding: FragmentOrderCardBinding
    private var listProduct: ArrayList<CardProduct>? = null
    private lateinit var viewModel: ProductShowcaseViewModel
    /**
     * Read once when the fragment object is created, not on each view creation.
     */
    private val bankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so returning from the back stack reuses the same views
        // and their adapter.
        if (!::binding.isInitialized) {
            binding = FragmentOrderCardBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the same instance is returned to any fragment of this
        // activity that asks for it.
        activity?.let { act ->
            viewModel = ViewModelProvider(act)[ProductShowcaseViewModel::class.java]
        }
        binding.recyclerOrderCard.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        listProduct = viewModel.cardsProductList
        // With no cached list the adapter is built only when the request answers; otherwise it is
        // built right away.
        if (listProduct == null) {
            sendRequest(
                GetCardIssueProductsRequest()
                    .addListener(ProductsRequestListener(this))
            )
        } else {
            initAdapter()
        }
        bankSettings?.let { bankSettings ->
            binding.apply {
                imageAddCard.setVisibility(bankSettings.isEnableMpiSettings)
                textAddCard.setVisibility(bankSettings.isEnableMpiSettings)
                imageAddCard.setOnClickListener { addCardClick() }
                textAddCard.setOnClickListener { addCardClick() }
            }
        }
        binding.orderCardBackButton.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        listProduct?.let {
            binding.recyclerOrderCard.adapter = OrderCardAdapter(it, ::clickCard)
        }
    }

    private fun clickCard(cardProduct: CardProduct) {
        // The choice goes into the shared view model before the next screen opens.
        viewModel.chosenCard = cardProduct
        innerClick(CardIssueProductsFragment.newInstance())
    }

    private fun addCardClick() {
        bankSettings?.apply {
            innerClick(CardWebViewFragment.newInstance(mpiSettings as CardWebViewFragment.AddCardImpl?))
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return null
    }

    private class ProductsRequestListener(fragment: OrderCardFragment) :
        OverContentRequestListener<OrderCardFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // API 33 added the typed getParcelableArrayList; older versions use the deprecated
            // form with the same key.
            val newList = if (Build.VERSION.SDK_INT >= 33) {
                resultData.getParcelableArrayList("json/getCardIssueProducts", CardProduct::class.java)
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableArrayList<CardProduct>("json/getCardIssueProducts")
            }
            // A null list leaves the screen without an adapter.
            if (newList != null) {
                fragment.listProduct = newList
                fragment.initAdapter()
            }
        }
    }
}
