package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionErrorBinding
import ru.taltavia.faktura.multibank.model.FormParams
import ru.taltavia.faktura.multibank.model.FpsSubscriptionForm
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * A merchant's subscription request that cannot be made: the bank refused it (ERROR) or the
 * merchant already has a binding (EXIST; then the user may change that binding). The request form
 * comes in the "fp" argument.
 */
@AndroidEntryPoint
class SubscriptionErrorFragment : Hilt_SubscriptionErrorFragment() {

    private lateinit var binding: FragmentSubscriptionErrorBinding
    private val viewModel: SubscriptionErrorViewModel by viewModels()
    private var subscriptionRequested = false
    private val form: FpsSubscriptionForm?
        get() = arguments?.getParcelable<FormParams>("fp")?.fpsSubscriptionForm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentSubscriptionErrorBinding.inflate(inflater, container, false)
            // Added with the binding, which is kept, so the listener is not stacked on each view.
            binding.fpsSettingsAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                binding.fpsSettingsMotionLayout.progress = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
            })
        }
        binding.fpsSettingsBackButton.setOnClickListener { onBackPressed() }
        binding.fpsSettingsSubTitle.text = getStringFromRemote(R.string.linking_an_account_for_payment)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val form = form
        binding.tradeName.text = form?.tradeName
        binding.legalName.text = form?.legalName
        binding.purpose.text = form?.purpose
        binding.message.text = form?.message
        binding.okIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_subscription_bad, null))
        binding.okButton.text = getStringFromRemote(R.string.close)
        binding.okButton.setOnClickListener { onThisFragmentBackPressed() }

        val subscriptionId = if (form?.status == Status.EXIST) form?.subscriptionId else null
        binding.changeSubscription.setVisibility(!subscriptionId.isNullOrEmpty())
        if (!subscriptionId.isNullOrEmpty()) {
            binding.changeSubscription.setOnClickListener {
                subscriptionRequested = true
                viewModel.getSubscription(subscriptionId)
            }
            viewModel.subscriptionLiveData.observe(viewLifecycleOwner) { subscription ->
                if (!subscriptionRequested) return@observe
                subscriptionRequested = false
                // The binding is changed on the detail screen; back there returns to the merchant.
                innerClick(SbpSubscriptionDetailFragment(subscription).apply {
                    form?.redirectUrl?.let { arguments?.putString("redirect_url", it) }
                })
            }
        }
    }

    /**
     * The user goes back to the merchant, and the app to the main page.
     */
    fun onThisFragmentBackPressed() {
        val url = form?.redirectUrl
        try {
            startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
        } catch (e: Exception) {
            Analytics.logEventWithInfo("cant_redirect_after_subscription", url)
        }
        replaceLastFragment(MainPageFragment())
    }
}
