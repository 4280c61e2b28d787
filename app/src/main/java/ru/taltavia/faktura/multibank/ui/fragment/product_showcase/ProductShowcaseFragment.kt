/*
 * Builds a product showcase screen from the selected bank's settings: a vertical list of product
 * applications, an optional horizontal carousel of issuable cards loaded by a request, and an
 * add-card entry. onCreateView inflates the binding once and gets the activity-scoped
 * OpenedLoanViewModel. onViewCreated then gets ProductShowcaseViewModel, configures each block and
 * sends GetCardIssueProductsRequest; its ProductsRequestListener stores the cards in the view
 * model and feeds the adapter. Taps on applications reach clickItem, which picks a fragment and
 * opens it through innerClick. The broker account first needs a server request, whose result
 * BrokersAccountListener turns into navigation.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCardIssueProductsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.OpenBrokerageAccountRequest
import ru.taltavia.faktura.multibank.databinding.FragmentProductShowcaseBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.model.creditvariants.OpenedLoanViewModel
import ru.taltavia.faktura.multibank.ui.fragment.AccountProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFilterFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_webview.CardWebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * Фрагмент с витриной продуктов (кредиты, кредитные карты, рефинансирование, счета, вклады)
 */
class ProductShowcaseFragment : DataDroidFragment(), ApplicationListener {
    /**
     * Read once when the fragment instance is constructed, while clickItem re-reads the settings
     * at click time. When null, no card-issue or add-card setup runs and the application list is
     * empty.
     */
    private val bankSettings: BankSettings? = BanksHelper.getSelectedBankSettings()
    /**
     * Card taps go to clickCard; the adapter's data is filled by ProductsRequestListener once card
     * products arrive.
     */
    private val cardAdapter: NewCardAdapter = NewCardAdapter {
        clickCard(it)
    }
    private lateinit var binding: FragmentProductShowcaseBinding
    private lateinit var viewState: ViewState
    private lateinit var viewModel: ProductShowcaseViewModel
    private lateinit var openedLoanViewModel: OpenedLoanViewModel
    public override fun getViewState(): ViewStateInterface {
        return viewState
    }

    companion object {
        const val FIRST_SCREEN_OPEN_DEPOSIT = "first_screen_open_deposit"

        /**
         * метод по удаленным настройкам принемает решение что показать depositList или depositProducts
         */
        @JvmStatic
        val goToFilter: Boolean? by lazy {
            // Evaluated once per process on first access: "filter" gives true, "list" gives false,
            // and any other value gives null, so clickItem falls back to the bank's picker
            // setting.
            when (getStringFromRemote(FIRST_SCREEN_OPEN_DEPOSIT)) {
                "filter" -> true
                "list" -> false
                else -> null
            }
        }

        @JvmStatic
        fun newInstance(): ProductShowcaseFragment {
            return ProductShowcaseFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding survives view recreation, so the same inflated hierarchy is reused rather
        // than inflated again.
        if (!this::binding.isInitialized) {
            binding = FragmentProductShowcaseBinding.inflate(
                inflater, container,
                false
            )
        }
        viewState = ViewState(binding.root, savedInstanceState, false)
        // Activity-scoped, so the product stored in clickItem can be read by screens opened from
        // here that share the activity.
        openedLoanViewModel =
            ViewModelProvider(requireActivity()).get(OpenedLoanViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Activity-scoped so CardIssueProductsFragment can read chosenCard set in clickCard;
            // it is assigned before createCardIssueBlock sends the request whose listener uses it.
            viewModel = ViewModelProvider(it).get(ProductShowcaseViewModel::class.java)
        }
        if (bankSettings != null) {
            // With card issue disabled no request is sent and the carousel views stay hidden.
            if (bankSettings.isCardIssueEnabled) {
                createCardIssueBlock()
            } else {
                setVisibilityCardIssueViews(false)
            }

            // The add-card image and text are shown and get click handlers only when MPI settings
            // are enabled.
            binding.imageAddCard.setVisibility(bankSettings.isEnableMpiSettings)
            binding.textAddCard.setVisibility(bankSettings.isEnableMpiSettings)

            if (bankSettings.isEnableMpiSettings) {
                binding.imageAddCard.setOnClickListener { addCardClick() }
                binding.textAddCard.setOnClickListener { addCardClick() }
            }
        }
        binding.apply {
            applicationList.layoutManager = LinearLayoutManager(activity)
            // The adapter reports taps back through this fragment as its ApplicationListener, i.e.
            // to clickItem.
            applicationList.adapter = NewApplicationAdapter(
                getApplicationList(), this@ProductShowcaseFragment
            )
            productShowCaseBackButton.setOnClickListener { onBackPressed() }
        }
        // The screen content does not wait for any request, so progress is hidden right away; the
        // card request reports through its own listener.
        viewState.progressHide()
    }

    private fun createCardIssueBlock() {
        binding.apply {
            // Horizontal carousel whose visibility ProductsRequestListener sets later, depending
            // on whether any products arrive.
            recyclerCardIssue.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL,
                false
            )
            recyclerCardIssue.adapter = cardAdapter
            productShowcaseAllCards.setOnClickListener {
                innerClick(OrderCardFragment())
            }
        }
        sendRequest(GetCardIssueProductsRequest().addListener(ProductsRequestListener(this)))
    }

    /**
     * Клик по заявке
     */
    override fun clickItem(productToOpen: ProductToOpen) {
        // Stored before navigating so the opened screen can tell which variant was chosen, since
        // loan, mortgage and refinance all open CreditProductsFragment.
        openedLoanViewModel.openProdust = productToOpen
        val bankSettings = BanksHelper.getSelectedBankSettings()
        // Each branch yields the fragment to open, or null when navigation happens later, as for
        // the broker account.
        val fragment =  when (productToOpen) {

            ProductToOpen.OPEN_ACCOUNT -> {
                AccountProductsFragment()
            }
            ProductToOpen.OPEN_LOAN,
            ProductToOpen.OPEN_IPOTEKA,
            ProductToOpen.LOAN_REFINANCE -> {
                if (isExternalCreditFormMode()) {
                    CreditProductsFragment.newInstanceUrl()
                } else {
                    CreditProductsFragment()
                }
            }
            ProductToOpen.OPEN_DEPOSIT -> {
                // The remote setting wins: remote "list" opens DepositProductsFragment whatever
                // the picker setting is. Only when the remote value is neither "filter" nor "list"
                // does isDisplayPickerDisable decide, and the filter screen is the default.
                when {
                    goToFilter == true -> DepositProductsFilterFragment.newInstance(null)
                    goToFilter == false -> DepositProductsFragment.newInstance(null, true)
                    bankSettings?.isDisplayPickerDisable == true -> DepositProductsFragment.newInstance(null, true)
                    else -> DepositProductsFilterFragment.newInstance(null)
                }
            }
            ProductToOpen.OPEN_BROKER_ACCOUNT ->  {
                // The screen to open depends on URLs returned by the server, so navigation is left
                // to BrokersAccountListener.
                sendRequest(OpenBrokerageAccountRequest().addListener(BrokersAccountListener(this)))
                null
            }
            ProductToOpen.TAX_DEDUCTION -> {
                Analytics.logEventPushWithParameter(
                    "taxDeduction",
                    "item_id", StringUtils.getEnglishLocaleString(R.string.open_products)
                )
                WebViewFragment.newInstance("https://ndflka.ru/ref/23602", R.string.profile_item_tax_deduction,false )
            }
        }
        fragment?.let { innerClick(it) }
        if (productToOpen == ProductToOpen.LOAN_REFINANCE) {
            Analytics.logEventPushWithParameter("refinance", "item_id", "click")
        }
    }

    /**
     * Клик по карте
     */
    private fun clickCard(cardProduct: CardProduct) {
        // Logged only when the card has a credit product.
        cardProduct.creditProduct?.let { Analytics.logEventWithInfo("choose_card_click", it.name) }
        // Set before CardIssueProductsFragment opens, since it reads the chosen card from the
        // shared view model.
        viewModel.chosenCard = cardProduct
        innerClick(CardIssueProductsFragment.newInstance())
    }

    /**
     * Добавление на экран показа вставки по определённым параметрам
     */

    private fun getApplicationList(): ArrayList<ProductToOpen> {
        // Order of additions sets the order of rows; e.g. with only loans and deposits enabled the
        // list is OPEN_LOAN, OPEN_DEPOSIT.
        val result = ArrayList<ProductToOpen>()
        if (bankSettings != null) {
            if (bankSettings.isOpenCreditEnabled) {
                result.add(ProductToOpen.OPEN_LOAN)
            }
            if (bankSettings.isRefinanceEnabled) {
                result.add(ProductToOpen.LOAN_REFINANCE)
            }
            if (bankSettings.isOpenIpotekaEnabled) {
                result.add(ProductToOpen.OPEN_IPOTEKA)
            }
            if (bankSettings.isOpenAccountEnabled) {
                result.add(ProductToOpen.OPEN_ACCOUNT)
            }
            if (bankSettings.isOpenDepositEnabled) {
                result.add(ProductToOpen.OPEN_DEPOSIT)
            }
            if (bankSettings.isOpenBrokerageAccountsEnabled) {
                result.add(ProductToOpen.OPEN_BROKER_ACCOUNT)
            }
            // Depends on the isNskbl check rather than on a bank flag, but is still added only
            // when settings exist.
            if (FakturaApp.isNskbl()) {
                result.add(ProductToOpen.TAX_DEDUCTION)
            }
        }

        return result
    }

    class BrokersAccountListener(dataDroidFragment: DataDroidFragment) :
        InsteadOfContentRequestListener<DataDroidFragment>(dataDroidFragment, null) {
        override fun setBundle(bundle: Bundle) {
            // Missing keys become empty strings, so the emptiness checks below cover both absent
            // and empty values.
            val newurlBroker = bundle.getString("openBrokerageAccount") ?: ""
            val newUrlIss = bundle.getString("openIIS") ?: ""
            // For isNskbl both URLs go to one web screen. Otherwise the broker URL is opened as a
            // deep link, and the IIS URL only when the broker one is empty. If getFragmentByLink
            // returns null, nothing opens and no error is shown.
            if (FakturaApp.isNskbl()) {
                forNskblBrokersAction(newurlBroker, newUrlIss)
            } else if(newurlBroker.isNotEmpty()){
                (DeepLinkUtils.getFragmentByLink(Uri.parse(newurlBroker), fragment.requireContext()))?.let { fragment.innerClick(it) }
            } else if(newUrlIss.isNotEmpty()){
                (DeepLinkUtils.getFragmentByLink(Uri.parse(newUrlIss), fragment.requireContext()))?.let { fragment.innerClick(it) }
            } else{
                fragment.viewState?.showError(fragment.resources.getString(R.string.deep_link_error_desc), fragment.requireActivity(),true)
            }
            // Progress is hidden after every branch.
            fragment.viewState?.progressHide()
        }
        companion object {
            /**
             * Local asset page shown in the web screen; the two URLs are handed to it through
             * setters.
             */
            private const val URL = "file:///android_asset/broker_account.html"
        }
        private fun forNskblBrokersAction(newurlBroker: String, newUrlIss: String) {
            // Without at least one URL there is nothing to show, so an error is displayed instead.
            if (newurlBroker.isEmpty() && newUrlIss.isEmpty()) {
                fragment.viewState?.showError(
                    fragment.resources.getString(R.string.deep_link_error_desc),
                    fragment.requireActivity(),
                    true
                )
                return
            }

            // This local val shadows the listener's fragment property, hence this.fragment below
            // for navigation.
            val fragment = WebViewFragment.newInstance(URL, R.string.investment_services_title,false).apply {
                setNewUrlBroker(newurlBroker)
                setNewUrlIss(newUrlIss)
            }
            this.fragment.innerClick(fragment)
        }
    }

    private class ProductsRequestListener(fragment: ProductShowcaseFragment) :
        InsteadOfContentRequestListener<ProductShowcaseFragment>(fragment, null) {
        override fun setBundle(bundle: Bundle) {
            // API 33 and later use the typed getParcelableArrayList overload; older versions use
            // the untyped one.
            val productsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelableArrayList("json/getCardIssueProducts", CardProduct::class.java)
            } else {
                bundle.getParcelableArrayList<CardProduct>("json/getCardIssueProducts")
            }
            // A null list leaves the view model and adapter unchanged.
            if (productsList != null) {
                fragment.viewModel.setCardProductList(productsList)
                fragment.viewModel.cardsProductList?.let { fragment.cardAdapter.data = it }
            }
            // The carousel is shown only when the view model holds a non-empty list; e.g. an empty
            // response hides the heading, the all-cards link and the recycler.
            this.fragment.setVisibilityCardIssueViews(this.fragment.viewModel.cardsProductList != null && this.fragment.viewModel.cardsProductList?.isNotEmpty() == true)
        }

    }

    private fun addCardClick() {
        // Opens the add-card web screen built from the bank's MPI settings; nothing happens when
        // settings are null.
        bankSettings?.let {
            val fragment = CardWebViewFragment.newInstance(bankSettings.mpiSettings as CardWebViewFragment.AddCardImpl)
            innerClick(fragment)
        }
    }

    private fun setVisibilityCardIssueViews(isVisiblity: Boolean) {
        binding.apply {
            robotoTextView.setVisibility(isVisiblity)
            productShowcaseAllCards.setVisibility(isVisiblity)
            recyclerCardIssue.setVisibility(isVisiblity)
        }
    }

    private fun isExternalCreditFormMode(): Boolean {
        // Null settings compare unequal, so credit products then open in the regular mode.
        return BankSettings.CreditFormMode.EXTERNAL == bankSettings?.creditFormMode
    }
}
