/*
 * Shows the result screen after a subscription flow. onViewCreated reads a parcelable
 * SubscriptionInfo from the fragment arguments and fills the binding with its names, purpose,
 * message, a success or failure icon and a button label. The action and close buttons both branch
 * on fromWhere. For a new subscription they try to open redirectUrl in another activity through
 * the result launcher, log an analytics event if that fails, then call replaceLastFragment with
 * MainPageFragment. For control they call onBackPressed. subscriptionInfo stays null until
 * onViewCreated has read the arguments.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionOkBinding
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class SubscriptionsOkFragment : Hilt_SubscriptionsOkFragment() {
    private lateinit var binding: FragmentSubscriptionOkBinding
    private var subscriptionInfo: SubscriptionInfo? = null
    /**
     * Falls back to NEW_SUBSCRIPTION when no info has been parsed, for example before
     * onViewCreated or when the "subscription_info" key is absent.
     */
    val fromWhere: FromWhere get() = subscriptionInfo?.fromWhere ?: FromWhere.NEW_SUBSCRIPTION

    companion object {
        fun newInstance(subscriptionInfo: Bundle): SubscriptionsOkFragment {
            // The bundle becomes the arguments as given; it must hold a SubscriptionInfo under
            // "subscription_info" or the screen stays unfilled and the buttons get no listeners.
            return SubscriptionsOkFragment().apply { arguments = subscriptionInfo }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Keeps the first inflated binding, so a recreated view for the same fragment instance
        // returns that same root view again.
        if (!this::binding.isInitialized)
            binding = FragmentSubscriptionOkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The let stores the parsed info in the field and passes it on; if the arguments or the
        // parcelable are null, the whole binding setup, including both click listeners, is
        // skipped.
        arguments?.let {
            subscriptionInfo = it.getParcelable<SubscriptionInfo>("subscription_info")
            subscriptionInfo
        }?.also { subInfo ->
            binding.apply {
                tradeName.text = subInfo.tradeName
                legalName.text = subInfo.legalName
                purpose.text = subInfo.purpose
                // Any status other than SUCCESS gets the failure icon here and the close label
                // below.
                okIcon.setImageDrawable(
                    if (subInfo.status == Status.SUCCESS)
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_ok_subscription, null)
                    else
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_subscription_bad, null)
                )
                actionButton.text =
                    getString(if (subInfo.status != Status.SUCCESS) R.string.close else R.string.text_done)
                message.text = subInfo.message

                actionButton.setOnClickListener {
                    // Reads the field at click time rather than the captured subInfo; a null or
                    // any other fromWhere value does nothing.
                    when (subscriptionInfo?.fromWhere) {
                        FromWhere.NEW_SUBSCRIPTION -> {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                // A missing redirectUrl is reported through the
                                // ActivityNotFoundException handler below.
                                intent.data = Uri.parse(subscriptionInfo?.redirectUrl ?: throw ActivityNotFoundException())
                                activityResultLauncher.launch(intent)
                            } catch (e: ActivityNotFoundException) {
                                Analytics.logEventWithInfo(
                                    "cant_redirect_after_subscription",
                                    subscriptionInfo?.redirectUrl
                                )
                            }
                            // Runs whether or not the redirect launched, so this path ends on the
                            // main page either way.
                            replaceLastFragment(MainPageFragment())
                        }

                        FromWhere.CONTROL -> onBackPressed()

                        else -> {}
                    }
                }

                // Behaves the same as the action button for every fromWhere value.
                closeBtn.setOnClickListener {
                    when (subscriptionInfo?.fromWhere) {
                        FromWhere.NEW_SUBSCRIPTION -> {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(subscriptionInfo?.redirectUrl ?: throw ActivityNotFoundException())
                                activityResultLauncher.launch(intent)
                            } catch (e: ActivityNotFoundException) {
                                Analytics.logEventWithInfo(
                                    "cant_redirect_after_subscription",
                                    subscriptionInfo?.redirectUrl
                                )
                            }
                            replaceLastFragment(MainPageFragment())
                        }

                        FromWhere.CONTROL -> onBackPressed()

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Does not check fromWhere; with no redirectUrl it only logs the event before replacing with
     * MainPageFragment.
     */
    fun onOkBackPressed() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(subscriptionInfo?.redirectUrl ?: throw ActivityNotFoundException())
            activityResultLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Analytics.logEventWithInfo(
                "cant_redirect_after_subscription",
                subscriptionInfo?.redirectUrl
            )
        }
        replaceLastFragment(MainPageFragment())
    }

    /**
     * Registered in a property initializer so registration happens before the fragment is started,
     * as the Activity Result API requires; the returned result is ignored.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ -> }
}
