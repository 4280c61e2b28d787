/*
 * Builds and runs a payment form for one subscription charge. The selected subscription notes come
 * from the view model and feed the toolbar, the form-parameters request and the pay request. Once
 * form parameters arrive, createForm adds an account picker and read-only rows for recipient,
 * date, amount and commission, and puts the total on the button. A pay request is built only when
 * none is pending. An error that needs a confirmation code opens a confirm dialog holding that
 * request, and onReconfirmClicked resends it with the entered code. ChargeListener handles the
 * verified result and opens the confirmed-payment screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels

import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import java.util.Date

import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FormParamsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SubscriptionPayService
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.fragment.FormFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list.ChargeSubscriptionAdapter
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.TimeUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

@AndroidEntryPoint
class ChargePaymentFragment : PaymentFragment() {
    private val viewModel: ChargePaymentFragmentViewModel by viewModels()

    override fun getToolbarParams(): PaymentToolbarParams? {
        // Selected subscription notes must be present here: the image lookup uses !! and throws if
        // none is selected, while a missing name or type name just becomes null.
        return PaymentToolbarParams(
                viewModel.selectedSubscriptionNotes?.name,
                viewModel.selectedSubscriptionNotes?.subscriptionTypeName,
                ChargeSubscriptionAdapter.Companion.getImageSubscription(viewModel.selectedSubscriptionNotes!!),
                android.R.color.white,
                R.color.charge_payment_fragment_appbar_background_color,
                false,
                null)
    }

    override fun getTitleName(): String {
        return getString(R.string.empty)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tints the back arrow white so it matches the white toolbar colour passed in
        // getToolbarParams.
        changeArrowColor()
    }

    @Throws(NoPayAccountsException::class)
    override fun createForm() {
        // formParams holds the response to getFormParamsRequest; when it has no charge, the empty
        // state is shown instead of any fields.
        val charge = formParams?.charge
        if (charge != null) {
            // The account combobox is kept in fromAccountField, and createRequest later reads the
            // chosen account through formLayout.accountsControl; NoPayAccountsException is
            // declared for this step.
            fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from", R.string.payment_write_off_with, AccountComboboxType.P_B_ORG, null, false), this)

            fromAccountField?.setBigTitle()

            formLayout.addTextbox(Field.newTextbox(null, R.string.payment_recipient, charge.name, true), this)

            formLayout.addTextbox(Field.newTextbox(null, R.string.charge_data, TimeUtils.formatServerDate(Date(charge.date)), true), this)

            formLayout.addTextbox(Field.newTextbox(null, R.string.payment_sum, charge.amount.toString(), true), this).setCurrency(Currency.RUB)

            formLayout.addTextbox(Field.newTextbox(null, R.string.commission_sum, charge.commission.toString(), true), this).setCurrency(Currency.RUB)

            // The button total is amount plus commission, formatted to ROUND decimals; for
            // example, amount 100 and commission 1.5 put 101.5 on the label, formatted to two
            // decimals, followed by the rouble symbol.
            val paymentSum = charge.amount + charge.commission
            val buttonLabel = getString(R.string.btn_pay) + " " + NumberUtils.formatAnySum(paymentSum, ROUND) + " " + Currency.RUB.currencySymbol

            // In a group payment the button shows the continue text instead of the pay total.
            if (formFragmentViewModel.isGroupPayment()) {
                viewsState.setBtnText(getStringFromRemote(R.string.continue_btn))
            } else {
                viewsState.setBtnText(buttonLabel)
            }
        } else {
            viewState?.emptyShow()
        }
    }

    override fun getFormParamsRequest(): Request {
        // subscriptionId is required and the !! throws if the notes or the id are null, while uin
        // may be null.
        return FormParamsRequest.fromSubscription(viewModel.selectedSubscriptionNotes?.uin, viewModel.selectedSubscriptionNotes?.subscriptionId!!,
                null, formFragmentViewModel.isFirstService(), formFragmentViewModel.isGroupPayment())
    }

    override fun createRequest(): Request? {
        // Returns null while requestList holds any request, so a repeated tap does not send a
        // second payment.
        return if (requestList.isEmpty()) SubscriptionPayService.pay(formLayout.accountsControl.value, viewModel.selectedSubscriptionNotes?.subscriptionId!!, viewModel.selectedSubscriptionNotes?.uin, false) else null
    }

    override fun getOrderType(): Order.Type {
        return Order.Type.SUBSCRIPTION_PAYMENT
    }

    /**
     * Returns true when the error is handled here; any other code goes to the base class, and its
     * result is returned.
     */
    public override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        var isCustomErrorHandled = true
        when (ex.errorCode) {
            // confirmation code is required
            ErrorHandler.VERIFY_CODE -> {
                val message = ex.message

                val builder = ConfirmDialog.createBuilder(this).setTargetFragment(this, 1) as ConfirmDialog.Builder
                // The server's message is used only if it is non-empty and SSL validation is off;
                // otherwise the request's own confirm message is shown, if it has one.
                if (!TextUtils.isEmpty(message) && !Request.isSslValidationEnabled()) {
                    builder.setMessage(message)
                } else if (request.confirmDialogMessage != null) {
                    builder.setMessage(request.confirmDialogMessage)
                }
                // The OTP payload travels in the request bundle under "otp_key"; when the request
                // has no bundle, the dialog gets no OTP.
                val otpMessage: OtpMessage? = if (request.bundle == null) {
                    null
                } else {
                    request.bundle.getParcelable<Parcelable>("otp_key") as OtpMessage
                }
                builder.setOtpMessage(otpMessage)
                // The dialog keeps the failed request so that onReconfirmClicked can resend it.
                builder.show().setVerifiedRequest(request)
            }
            // form data may be out of date
            ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED -> {
                // Only a centred snackbar is shown for this code; nothing here reloads the form.
                val snackBar = Snackbar.make(view, R.string.information_on_the_form_could_have_changed, Snackbar.LENGTH_LONG)
                val snackBarTextView = snackBar.view.findViewById<TextView>(R.id.snackbar_text)
                snackBarTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                snackBar.show()
            }
            else -> isCustomErrorHandled = super.showCustomErrorDialog(ex, request, typeListener)
        }
        return isCustomErrorHandled
    }

    override fun getVerifyListener(): RequestListener {
        // Responses to verified requests go through ChargeListener.
        return ChargeListener(this)
    }

    private fun changeArrowColor() {
        val upArrow = resources.getDrawable(R.drawable.ic_arrow_back)
        upArrow.setColorFilter(resources.getColor(R.color.chatui_white), PorterDuff.Mode.SRC_ATOP)
        val activity = activity as AppCompatActivity?
        activity?.supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    public override fun onReconfirmClicked(code: String?, verifiedRequest: Request) {
        // Attaches the entered code to the same request object and sends it again.
        verifiedRequest.setVerificationCode(code)
        sendRequest(verifiedRequest)
    }

    override fun getAnalyticsCategory(): String {
        return "payments"
    }

    public override fun getAnalyticsScreenName(): String {
        return "screen_charge_payment"
    }

    /**
     * On success it receives the result bundle; on a custom error it drops the request from
     * tracking and hands the error to the fragment.
     */
    private class ChargeListener(fragment: ChargePaymentFragment) : OverContentRequestListener<ChargePaymentFragment>(fragment) {

        public override fun setBundle(resultData: Bundle) {
            // Passes the fragment's isNeedOneMoreBackStack flag to ConfirmedPaymentFragment in the
            // result bundle.
            resultData.putBoolean("one_more_back_stack", fragment.isNeedOneMoreBackStack)
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(resultData, fragment, true), null)
        }

        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            // Only requests that are still tracked are handled; removing this one lets
            // createRequest build a new pay request.
            if (requestList.contains(request)) {
                requestList.remove(request)

                val viewState = viewState
                // Progress is hidden for every error except NEED_REPEAT_TRANSFER_REQUEST, which
                // leaves it shown.
                if (viewState != null && ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) {
                    viewState.progressHide()
                }

                fragment.showCustomErrorDialog(ex, request, type)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_pay_subscription
    }

    companion object {
        /**
         * Number of decimal places used for the total on the pay button.
         */
        private const val ROUND = 2

        @JvmStatic
        fun newInstance(): ChargePaymentFragment {
            return ChargePaymentFragment()
        }
    }
}
