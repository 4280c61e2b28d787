/*
 * Builds a payment form for one service, whose id is set only by newInstance, using the form
 * parameters that the parent PaymentFragment loads through getFormParamsRequest. checkFormParams
 * keeps the billing form. createForm lays out its fields and an optional agreement checkbox.
 * onFormCreated then looks up the "orderSum" control that onBtnClick reads for analytics.
 * createRequest turns the filled form into a pay request. showCustomErrorDialog handles two kinds
 * of server error: a code-verification error opens a confirm dialog with any OTP from the request
 * bundle, and a changed-form error swaps in new form parameters from the error details, keeping
 * the previous service id and agreement value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.payoffaloan

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.request.FormParamsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.ServiceRequest
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.model.ContextType
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.FormParams
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams
import ru.taltavia.faktura.multibank.model.forms.BillingForm
import ru.taltavia.faktura.multibank.model.forms.CheckboxControl
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.model.forms.ValidateControl
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialogNew
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

/**
 * Фрагмент для создания формы платежа с произвольным набором полей
 */
class MoneyForPaydayPaymentFragment : PaymentFragment(), ValidateControl.ChangeEventHost, ConfirmDialogNew.Listener {

    /**
     * Set only by newInstance; a fragment created another way sends "0" as the service id in both
     * requests.
     */
    private var serviceId = 0L

    private var billingForm: BillingForm? = null
    /**
     * Holds the reqKey of the last form field by default, or of the focused text box if its value
     * changed before a button click; it is passed to ServiceRequest.pay.
     */
    private var lastParamName: String? = null

    /**
     * Set to true once onFormCreated has run.
     */
    private var isFormCreated = false

    /**
     * Null when the billing form has no agreement text; otherwise its value survives a form
     * replacement in showCustomErrorDialog.
     */
    private var agreement: CheckboxControl? = null

    private var sumView: ValidateControl? = null

    /**
     * Whitelist read by checkFieldForShow.
     */
    private val availableFields = arrayListOf("op3", "TOTAL_AMOUNT", "orderSum", "commissionSum", "totalSum", "PINFO")

    /**
     * Form parameters are requested for the service id under the STRANA_EXPRESS_DEBT context.
     */
    override fun getFormParamsRequest(): Request? =
        FormParamsRequest.fromMoneyForPayment(
            null,
            serviceId.toString(),
            null,
            null,
            null,
            ContextType.STRANA_EXPRESS_DEBT,
            false,
            false
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun checkFormParams() {
        super.checkFormParams()

        // Read after the base check, so it is null whenever formParams is null.
        billingForm = formParams?.billingForm
    }

    @Throws(NoPayAccountsException::class)
    override fun createForm() {
        billingForm?.let { form ->
            val billingFields: List<Field>? = form.fields
            if (billingFields != null) {
                // The final field's reqKey is the default last parameter until onBtnClick
                // overrides it.
                lastParamName = billingFields[billingFields.size - 1].reqKey
            }

            // The fragment is passed as the ChangeEventHost for the created controls.
            formLayout.createForm(billingFields, this)

            viewsState.setBtnText(form.submitButton)

            // The checkbox is created only for non-empty agreement text and starts from
            // agreementValue, which the changed-form handler restores.
            if (!TextUtils.isEmpty(form.agreement)) {
                agreement = formLayout.addCheckbox(
                    Field.newAgreement(
                        form.agreement,
                        form.agreementValue
                    ), this
                ).setValidateText(getString(R.string.billing_agree_warning))
            }
        }
    }

    override fun onFormCreated() {
        super.onFormCreated()

        isFormCreated = true

        // Looked up only after the layout exists; stays null if the form has no "orderSum" field.
        sumView = formLayout.getValidateControl("orderSum")
    }

    override fun onBtnClick() {
        val focused = formLayout.focusedChild

        // A changed value in the focused text box becomes the last parameter before the base click
        // handling runs, so that field is reported to the pay request.
        if (focused is TextboxControl) {
            if (focused.isValueChanged) lastParamName = focused.reqKey
        }
        super.onBtnClick()

        val bundle = Bundle()
        // The logged sum is null when no "orderSum" control was found.
        bundle.putString("sum", sumView?.value)
        Analytics.logEvent("stranaexp_click_to_pay", bundle)
    }

    override fun checkForm(): Boolean {
        // Оплата возможна только при успешной базовой проверке
        return super.checkForm()
    }

    override fun currencyChange(currency: Currency?) {
        super.currencyChange(currency)
    }

    /**
     * A request is built only when a billing form is loaded and requestList is empty; otherwise
     * null is returned.
     */
    override fun createRequest(): Request? =
        if (billingForm != null && requestList.isEmpty()) ServiceRequest.pay(
            serviceId.toString(),
            null,
            lastParamName,
            formLayout,
            templateId,
            pfmCategoryCode,
            srvCodes,
            formFragmentViewModel.isGroupPayment(),
            formFragmentViewModel.getSelectedGroup()?.id?.toString(),
            formFragmentViewModel.getEditedServiceOrderId()
        ) else null

    override fun getToolbarParams(): PaymentToolbarParams =
        PaymentToolbarParams(
            resources.getString(R.string.loan_for_payday),
            resources.getString(R.string.strana_ooo),
            R.drawable.ic_strana_express_logo,
            R.color.white,
            R.color.accent_color,
            false,
            null
        )

    override fun getTitleName(): String = getString(R.string.loan_for_payday)

    override fun getOrderType(): Order.Type? = null

    override fun getAnalyticsCategory(): String = "Экран оплаты займа Страна Экспресс"

    override fun getAnalyticsScreenName(): String = "Экран оплаты займа Страна Экспресс"

    override fun showCustomErrorDialog(
        ex: CustomRequestException,
        request: Request?,
        typeListener: Int
    ): Boolean =
        when(ex.errorCode) {
            // The dialog shows the exception text only when it is non-empty and SSL validation is
            // off; otherwise it falls back to the request's confirm message. The OTP is read from
            // "otp_key" with the typed getParcelable on API 33 and later, and with a cast on older
            // versions. The dialog keeps the request for resending, and true marks the error as
            // handled.
            ErrorHandler.VERIFY_CODE -> {
                val msg = ex.message

                val dialog: ConfirmDialogNew.Builder = ConfirmDialogNew.createBuilder(this)
                    .setTargetFragment(this, 1)

                if (!TextUtils.isEmpty(msg) && !Request.isSslValidationEnabled())
                    dialog.setMessage(msg)
                else if (request?.confirmDialogMessage != null)
                    dialog.setMessage(request.confirmDialogMessage)

                val requestBundle = request?.bundle
                val otpMessage: OtpMessage? = if (requestBundle == null)
                    null
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    requestBundle.getParcelable("otp_key", OtpMessage::class.java)
                else
                    requestBundle.getParcelable<Parcelable>("otp_key") as? OtpMessage
                dialog.setOtpMessage(otpMessage)

                dialog.show().setVerifiedRequest(request)

                Analytics.logEvent("stranaexp_confirmDialog")

                true
            }
            // The old layout is cleared, and the agreement value and service id are saved before
            // new FormParams are read from "saved_bundle_data" in the error details.
            ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED, ErrorHandler.NEW_SERVICE_FORM_SCREEN -> {
                formLayout.clearForm()

                val lastAgreementValue = agreement?.value
                val lastServiceId = billingForm?.serviceId
                val ex2 = ex.details

                // This local shadows the field and is copied into it at the next assignment.
                var billingForm: BillingForm? = null
                formParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    ex2.getParcelable("saved_bundle_data", FormParams::class.java)
                else
                    ex2.getParcelable<Parcelable>("saved_bundle_data") as? FormParams

                formParams?.let {
                    billingForm = it.billingForm
                }
                this@MoneyForPaydayPaymentFragment.billingForm = billingForm

                billingForm?.let {
                    // A new form without a service id inherits the previous one. For example, a
                    // blank id with a previous id of "42" becomes "42".
                    if (TextUtils.isEmpty(billingForm?.serviceId))
                        this@MoneyForPaydayPaymentFragment.billingForm?.serviceId = lastServiceId
                    this@MoneyForPaydayPaymentFragment.billingForm?.agreementValue = lastAgreementValue

                    // Only a changed form, not a new form screen, hides the keyboard and shows a
                    // toast.
                    if (ex.errorCode == ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED) {
                        UiUtils.hideKeyboard(activity)
                        UiUtils.showCenterToast(context, R.string.data_from_changed)
                    }
                }

                checkForm()

                // The commission is recalculated only when no order exists.
                if (order == null) commissionChanged()

                true
            }
            else -> {
                super.showCustomErrorDialog(ex, request, typeListener)
            }
        }

    override fun onReconfirmClicked(code: String?, verifiedRequest: Request?) {
        super.onReconfirmClicked(code, verifiedRequest)
    }

    /**
     * Returns false for a blank key or any key outside availableFields. For example, ("orderSum",
     * null) gives true, ("commissionSum", "") gives false, ("totalSum", "10") gives true, and
     * ("foo", "1") gives false.
     */
    fun checkFieldForShow(reqKey: String?, defValue: String?): Boolean {
        if (reqKey.isNullOrBlank()) return false

        return if (availableFields.contains(reqKey)) when(reqKey) {
            "commissionSum", "totalSum" -> if (defValue.isNullOrBlank()) false else true
            else -> true
        } else false
    }

    companion object {

        @JvmStatic
        fun newInstance(serviceId: Long): MoneyForPaydayPaymentFragment {
            // The open event is logged when the instance is created, before it is shown.
            Analytics.logEvent("stranaexp_open_payment_screen")
            val fragment = MoneyForPaydayPaymentFragment()
            fragment.serviceId = serviceId
            return fragment
        }
    }
}
