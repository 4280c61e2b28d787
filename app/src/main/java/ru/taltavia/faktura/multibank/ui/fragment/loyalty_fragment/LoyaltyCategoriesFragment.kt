/*
 * Shows loyalty bonus categories in a list and lets the user activate one. The fragment runs in
 * one of two modes. In normal mode, the categories come from a parent LoyaltyViewModel that the
 * secondary constructor receives and onCreateView hands to CategoriesViewModel. In deeplink mode,
 * set by a boolean argument, it requests accounts, and the listener calls back endSearchCard with
 * the found card. That card either triggers a category load or sends the user to the finances
 * screen. CategoriesViewModel LiveData drives the progress indicator, error dialogs and list
 * refreshes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchBonusCardHost
import ru.taltavia.faktura.multibank.api.datadroid.listener.SearchBonusCardInAccountsListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentBonusCategoriesBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * Shows the loyalty bonus categories. In deeplink mode the bonus card is first looked up among the accounts.
 */
@AndroidEntryPoint
class LoyaltyCategoriesFragment() : Hilt_LoyaltyCategoriesFragment(), SearchBonusCardHost {
    private val viewModel: CategoriesViewModel by viewModels()

    private lateinit var binding: FragmentBonusCategoriesBinding
    private var viewState: ProgressDialogViewState? = null

    private var categoriesAdapter: LoyaltyCategoriesAdapter by autoCleared()

    private var isDeeplink = false
    private lateinit var parentViewModel: LoyaltyViewModel

    /**
     * A new Fragment has no arguments here, so isDeeplink stays false and the parent view model is
     * always stored on this path.
     */
    constructor(loyaltyViewModel: LoyaltyViewModel) : this() {
        isDeeplink = arguments?.getBoolean(KEY_IS_DEEPLINK, false) ?: false
        if (!isDeeplink) {
            parentViewModel = loyaltyViewModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated once and reused if the view is created again.
        if (!this::binding.isInitialized) {
            binding = FragmentBonusCategoriesBinding.inflate(inflater, container, false)
        }

        // Re-read here because newInstanceDeepLink sets the flag after construction. When the
        // system recreates the fragment through the no-arg constructor, parentViewModel is
        // uninitialized, which the isInitialized check covers.
        isDeeplink = arguments?.getBoolean(KEY_IS_DEEPLINK, false) ?: false
        if (!isDeeplink && this::parentViewModel.isInitialized) {
            viewModel.setLoyaltyViewModel(parentViewModel)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
        initAdapter()
        // observe and initAdapter must run first so categoriesAdapter exists before it is filled
        // or updated.
        if (!isDeeplink) {
            categoriesAdapter.updateCategories(viewModel.loyaltyCategories)
        } else {
            // The listener receives the accounts response and calls endSearchCard on this host
            // with the matching card or null.
            sendRequest(
                GetFinancesRequest.newAccountsRequest()
                    .addListener(SearchBonusCardInAccountsListener(this))
            )
        }

        binding.backButton.setOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        categoriesAdapter = LoyaltyCategoriesAdapter(requireContext()) { alias ->
            viewModel.activateCategory(alias)
        }

        binding.recycler.apply {
            adapter = categoriesAdapter
            layoutManager = LinearLayoutManager(this@LoyaltyCategoriesFragment.context)
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private fun observe() {
        viewModel.apply {
            customErrorLiveData.observe(viewLifecycleOwner) { e: CustomRequestException -> showCustomErrorDialog(e) }
            networkErrorLiveData.observe(viewLifecycleOwner) { noNetworkError: Boolean ->
                if (noNetworkError) showRequestErrorDialog(getString(R.string.error_no_network), 1)
            }
            progressLiveData.observe(viewLifecycleOwner) { show: Boolean ->
                binding.progress.setVisibility(show)
            }

            // On Success the adapter reloads from viewModel.loyaltyCategories rather than from the
            // emitted value. Error and other states leave the list unchanged.
            categoriesLiveData.observe(viewLifecycleOwner) { categories: LoadListOfCategories ->
                when (categories) {
                    is LoadListOfCategories.Success -> {
                        categoriesAdapter.updateCategories(viewModel.loyaltyCategories)
                    }
                    is LoadListOfCategories.Error -> {
                    }
                    else -> {}
                }
            }

            // deeplinkLiveData emissions go through the same endSearchCard path as the accounts
            // listener.
            deeplinkLiveData.observe(viewLifecycleOwner, ::endSearchCard)
        }
    }

    override fun endSearchCard(selectCard: Card?) {
        // Any non-null card is stored, even one without a loyaltyId.
        selectCard?.let { viewModel.card = it }
        // Categories are fetched only for a card that has a loyaltyId. A null card or a missing id
        // replaces this screen with FinancesFragment.
        if (selectCard != null && selectCard.loyaltyId != null) {
            setTitle(R.string.bonus_categories)
            invalidateOptionsMenu()
            viewModel.getCategories()
        } else {
            replaceLastFragment(FinancesFragment())
        }
    }

    /**
     * On the dialog's positive button, the request id is stored in ApiProvider as a string
     * together with the sure flag. Activation is then repeated with a null alias.
     */
    override fun clickPositiveButton(reqId: Int) {
        ApiProvider.setSure(true)
        ApiProvider.setReqId(reqId.toString())
        viewModel.activateCategory(null)
    }

    companion object {
        private const val KEY_IS_DEEPLINK = "is_deeplink"

        @JvmStatic
        fun newInstance(viewModel: LoyaltyViewModel): LoyaltyCategoriesFragment = LoyaltyCategoriesFragment(viewModel)

        @JvmStatic
        fun newInstanceDeepLink(): LoyaltyCategoriesFragment = LoyaltyCategoriesFragment().apply {
            // Creates a Bundle if none exists so the flag is not lost, since putBoolean on a null
            // arguments value would be skipped.
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments?.putBoolean(KEY_IS_DEEPLINK, true)
        }
    }
}
