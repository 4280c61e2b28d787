/*
 * Shows a form where the user picks an account to link to an SBP subscription, then hands the
 * result to a success screen or an error dialog. The base class decides when each override runs:
 * onViewCreated reads the order id, accountsLoaded either checks the form or shows an empty state,
 * and createForm lays out the merchant block, the account picker and optional terms. createRequest
 * supplies an FpsSubscriptionRequest built from the form layout and order id, and
 * getVerifyListener supplies SubscriptionListener to handle its outcome. redirectUrl is re-read
 * from fpsSubscriptionForm on leaving and on success.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import dagger.hilt.android.AndroidEntryPoint

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsSubscriptionRequest
import ru.taltavia.faktura.multibank.databinding.SubscriptionIconWithTextBinding
import ru.taltavia.faktura.multibank.model.FpsSubscriptionForm
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.setSpannableText
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

/**
 * The overrides below are callbacks from the base class, which sets their order.
 */
@AndroidEntryPoint
class SbpSubscriptionFragment : Hilt_SbpSubscriptionFragment() {

    /**
     * Read from the "order_id" argument in onViewCreated and passed to the request; it stays null
     * if that argument is absent.
     */
    private var orderId: String? = null
    /**
     * These are copied from fpsSubscriptionForm in createForm, and addSbpIconWithText reads the
     * first three, so they must be set before it runs.
     */
    private var tradeName: String? = null
    private var legalName: String? = null
    private var purpose: String? = null
    private var redirectUrl: String? = null
    private var termsText: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeArrowColor()
        setVisibilityToolbar(true)
        orderId = arguments?.getString("order_id")
    }

    /**
     * Inflates the merchant block without attaching it (attachToRoot false), then adds it through
     * formLayout at index -1.
     */
    private fun addSbpIconWithText(icon: String?): ConstraintLayout {
        val binding =
            SubscriptionIconWithTextBinding.inflate(
                LayoutInflater.from(context),
                formLayout, false
            )
        binding.tradeName.text = tradeName
        binding.purpose.text = purpose
        binding.legalName.text = legalName
        formLayout.addToLayout(binding.root, -1)
        return binding.root
    }

    /**
     * A result of 0 means accounts are available, so the form is checked; any other value goes to
     * the empty state, which shows the SBP logo and image and hides the action button.
     */
    override fun accountsLoaded(resultAccountsLoaded: Int) {
        if (resultAccountsLoaded == 0) {
            checkForm()
        } else {
            viewsState.showFpsLogo(true)
            viewsState.setEmptyShow(resultAccountsLoaded)
            viewsState.setEmptyImage(
                R.drawable.ic_empty_payments_fps
            )
            viewsState.setBtnHide()
        }
    }

    /**
     * Copies the merchant fields first because addSbpIconWithText reads them; if
     * fpsSubscriptionForm is null, the fields keep their earlier values and start out null.
     */
    override fun createForm() {
        fpsSubscriptionForm?.let {
            tradeName = it.tradeName
            legalName = it.legalName
            purpose = it.purpose
            redirectUrl = it.redirectUrl
            termsText = it.termsText
        }
        addSbpIconWithText(null)
        formLayout.addText(
            getString(R.string.link_an_account_so_that_money),
            R.style.balance_android_body_2
        ).apply {
            // Keeps the existing padding and adds Metrics.EDGE_MARGIN below the hint.
            setPadding(
                paddingLeft, paddingTop, paddingRight, paddingBottom + Metrics.EDGE_MARGIN
            )
            setTextColor(resources.getColor(R.color.gray_standart))
        }
        formLayout.addText("")
        // The picker is kept in fromAccountField; its last flag is true only when order is
        // non-null.
        fromAccountField =
            formLayout.addAccountsControl(
                Field.newCombobox(
                    "from",
                    R.string.connection_account,
                    AccountComboboxType.FPS_ORGANIZATION,
                    null,
                    order != null
                ), this
            )
        fromAccountField?.setBigTitle()
        // Terms appear only when present and not blank; the HTML-rendered text then gets spans
        // from the raw terms string.
        termsText?.let { terms ->
            if (!terms.isBlank()) {
                formLayout.addText(UiUtils.getHtmlFromString(terms)).apply {
                    setSpannableText(this, terms)
                }
            }
        }

        viewsState.setBtnText(R.string.link_account)
    }

    // Opens the merchant's redirect URL, then returns to the main page
    fun onThisFragmentBackPressed() {
        try {
            val redirect = fpsSubscriptionForm?.redirectUrl
            if (redirect != null) {
                val intent = Intent(Intent.ACTION_VIEW)
                // A null redirect URL opens nothing; only a missing handling activity is
                // caught here.
                intent.data = Uri.parse(redirect)
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // A URL with no app to handle it is logged along with the URL instead of being
            // propagated.
            Analytics.logEventWithInfo(
                "cant_redirect_after_subscription",
                fpsSubscriptionForm?.redirectUrl
            )
        }
        // Reached both after a launched redirect and after a logged failure.
        replaceLastFragment(MainPageFragment())
    }

    override fun createRequest(): Request {
        // orderId is null when the fragment had no "order_id" argument.
        return FpsSubscriptionRequest(formLayout, orderId)
    }

    override fun getVerifyListener(): RequestListener {
        return SubscriptionListener(this)
    }

    override fun getOrderType(): Order.Type {
        return Order.Type.FPS_SUBSCRIPTION
    }

    override fun getTitleName(): String {
        return getString(R.string.empty_string)
    }

    /**
     * Tints the back arrow white with SRC_ATOP; if there is no activity or no support action bar,
     * nothing is set.
     */
    private fun changeArrowColor() {
        val upArrow = resources.getDrawable(R.drawable.ic_arrow_back)
        upArrow.setColorFilter(
            resources.getColor(R.color.chatui_white),
            PorterDuff.Mode.SRC_ATOP
        )
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.setHomeAsUpIndicator(upArrow)
    }

    private class SubscriptionListener(fragment: SbpSubscriptionFragment) :
        OverContentRequestListener<SbpSubscriptionFragment>(fragment) {
        /**
         * Adds the form's redirect URL to the returned SubscriptionInfo and repacks it under the
         * same key for SubscriptionsOkFragment; a missing parcelable is passed on as null.
         */
        override fun setBundle(resultData: Bundle) {
            val subscriptionInfo = resultData.getParcelable<SubscriptionInfo>("subscription_info")
            subscriptionInfo?.let {
                it.redirectUrl = fragment.fpsSubscriptionForm?.redirectUrl
            }
            val bundle = Bundle()
            bundle.putParcelable("subscription_info", subscriptionInfo)
            fragment.replaceLastFragment(SubscriptionsOkFragment.newInstance(bundle))
        }

        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            // Ignores requests this listener is not tracking; a tracked request is removed before
            // the dialog opens.
            if (requestList.contains(request)) {
                requestList.remove(request)
                val state: ViewStateInterface? = viewState
                // Progress stays visible when the error asks to repeat the transfer request;
                // otherwise it is hidden before the dialog.
                if (state != null && ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) state.progressHide()
                fragment.showCustomErrorDialog(ex, request, type)
            }
        }
    }

    override fun getToolbarParams(): PaymentToolbarParams {
        return PaymentToolbarParams(
            resources.getString(R.string.fps_menu_title),
            getString(R.string.linking_an_account_for_payment),
            R.drawable.ic_sbp,
            android.R.color.white,
            R.color.fps_main_color,
            false,
            null
        )
    }

    /**
     * These are the category and screen name reported to analytics for this screen.
     */
    override fun getAnalyticsCategory(): String {
        return "payments"
    }

    override fun getAnalyticsScreenName(): String {
        return "screen_fps_subscription"
    }

    override fun getLayout(): Int {
        return R.layout.fragment_big_title_pay_form
    }
}
