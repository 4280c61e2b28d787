/*
 * Shows the SBP subscription passed in the arguments and lets the user move it to another account
 * or disable it. Once the view exists, the view model loads the user's products. When they arrive,
 * they fill the account picker, and the currently bound product is preselected. Save stays off
 * until the picker holds a product other than the bound one. Save and disable each show progress
 * and call the view model, and either answer goes through showResult to the confirmation screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionSbpDetailBinding
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * One SBP subscription (account binding of a merchant): shows the merchant, lets the user pick
 * another account for it or disable it. The result is shown by SubscriptionsOkFragment.
 * Opened from the bindings list, or from the subscription error screen with "redirect_url" (then
 * back returns the user to the merchant).
 */
@AndroidEntryPoint
class SbpSubscriptionDetailFragment() : Hilt_SbpSubscriptionDetailFragment() {

    /**
     * Stores the subscription in the arguments Bundle rather than in a field, so the no-argument
     * constructor the framework uses on recreation still finds it under SUBSCRIPTION.
     */
    constructor(subscription: SbpSubscription) : this() {
        arguments = Bundle().apply { putParcelable(SUBSCRIPTION, subscription) }
    }

    private lateinit var binding: FragmentSubscriptionSbpDetailBinding
    private val viewModel: SbpSubscriptionDetailViewModel by viewModels()
    private var viewState: ViewState? = null
    private val subscription: SbpSubscription?
        get() = arguments?.getParcelable(SUBSCRIPTION)

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view, so inflation and the offset listener run once. The motion
        // progress follows the collapse: an offset of -120 with a scroll range of 240 gives 0.5,
        // and an offset of 0 gives 0.
        if (!::binding.isInitialized) {
            binding = FragmentSubscriptionSbpDetailBinding.inflate(inflater, container, false)
            binding.fpsSettingsAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                binding.fpsSettingsMotionLayout.progress = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
            })
        }
        viewState = ViewState(binding.root, savedInstanceState, true)
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.fpsSettingsSubTitle.text = getStringFromRemote(R.string.linking_an_account_for_payment)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a subscription argument, the labels stay unset, no listeners are attached and no
        // products are requested.
        val subscription = subscription ?: return
        binding.tradeName.text = subscription.tradeName
        binding.legalName.text = subscription.legalName
        binding.purpose.text = subscription.purpose
        binding.saveButton.text = getStringFromRemote(R.string.bar_save)
        // Stays off until the picker callback below sees a different product.
        binding.saveButton.isEnabled = false
        binding.disableBinding.text = getStringFromRemote(R.string.disable)

        val accountControl = binding.accountControl
        accountControl.setFps(true)
        accountControl.setFragment(this)
            .setField(Field.newCombobox("", R.string.payment_to, AccountComboboxType.OWN_ACC_WRITE_ON, "", true))
        // Example: for a subscription bound to product A, picking B enables save, while picking A
        // again or having no product disables it.
        accountControl.setCallable {
            // Saving makes sense only for another account than the bound one.
            binding.saveButton.isEnabled = accountControl.payProduct != null &&
                    accountControl.payProduct.productId != subscription.product
        }

        // Clicks on the picker are allowed only when at least one account or card came back, and
        // the bound product, if there is one, becomes the default.
        viewModel.financeLiveData.observe(viewLifecycleOwner) { productsInfo ->
            viewState?.setContentShow()
            @Suppress("UNCHECKED_CAST")
            val products = AccountsListsHelper.getAccountsAndCards(ArrayList(productsInfo.accounts as List<Account>))
            accountControl.setAccountsInfo(products)
            accountControl.setCanClick(products.products.isNotEmpty())
            subscription.product?.let { accountControl.setDefValue(it) }
        }
        // Disable and save end the same way; only the logged event differs.
        viewModel.disableLiveData.observe(viewLifecycleOwner) { info ->
            Analytics.logEvent("sbp_subscription_disabled")
            showResult(info)
        }
        viewModel.saveLiveData.observe(viewLifecycleOwner) { info ->
            Analytics.logEvent("sbp_subscription_changed")
            showResult(info)
        }

        binding.saveButton.setOnClickListener {
            // With no product picked, the click does nothing. Otherwise progress stays on until
            // showResult hides it.
            accountControl.payProduct?.let { product ->
                viewState?.progressShow()
                viewModel.saveSubscriptionChanges(subscription, product.productId)
            }
        }
        binding.disableBinding.setOnClickListener {
            viewState?.progressShow()
            viewModel.disableSubscription(subscription.subscriptionId)
        }
        // Progress is shown before the first load, and the finance observer switches to content
        // when the data arrives.
        viewState?.progressShow()
        viewModel.getFinance()
    }

    /**
     * Marks the result as coming from CONTROL and hands it to the confirmation screen under
     * "subscription_info", which replaces this screen.
     */
    private fun showResult(info: SubscriptionInfo) {
        viewState?.progressHide()
        info.fromWhere = FromWhere.CONTROL
        replaceLastFragment(SubscriptionsOkFragment.newInstance(Bundle().apply {
            putParcelable("subscription_info", info)
        }))
    }

    /**
     * Opened from the merchant's request: back sends the user to the merchant and the app goes to
     * the main page.
     */
    fun onThisFragmentBackPressed(url: String) {
        // If no app can open the merchant URL, the failure is only logged with the URL. The main
        // page replaces this screen in both cases.
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
        } catch (e: ActivityNotFoundException) {
            Analytics.logEventWithInfo("cant_redirect_after_subscription", url)
        }
        replaceLastFragment(MainPageFragment())
    }

    companion object {
        /**
         * Argument key shared by the constructor and the subscription getter.
         */
        private const val SUBSCRIPTION = "sbp_subscription"
    }
}
