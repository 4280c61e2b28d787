/*
 * Builds and submits a payment form for a transfer to an organization, filled from the
 * server-supplied orderForm. createForm copies the recipient names into fields and then lays out
 * the controls: amount, commission and total, source account, comment, agreement switch and terms.
 * createRequest later builds FpsTransferOrgRequest from those names and the live formLayout, so
 * createForm must run first. Custom server errors either open an OTP confirmation dialog or
 * replace orderForm and check the form again. The nested listener sends verified results to
 * ConfirmedPaymentFragment and routes custom errors back into showCustomErrorDialog.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_organization_fragment

import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsTransferOrgRequest
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage
import ru.taltavia.faktura.multibank.model.Commission
import ru.taltavia.faktura.multibank.model.FormParams
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setSpannableText
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

class FpsTransferOrganizationFragment : PaymentFragment() {
    /**
     * Recipient name copied from orderForm in createForm and passed to the request; null until
     * createForm runs.
     */
    private var toNameValue: String? = null
    /**
     * Second recipient name, shown as the form's headline and passed to the request alongside
     * toNameValue.
     */
    private var toTSCNameValue: String? = null

    override fun getToolbarParams(): PaymentToolbarParams = PaymentToolbarParams(
                resources.getString(R.string.fps_menu_title),
                resources.getString(R.string.transfer_to_organization),
                R.drawable.ic_sbp, android.R.color.white,
                R.color.fps_main_color,
                false, null
        )
    override fun getTitleName(): String = getString(R.string.transfer_to_organization)

    override fun getLayout(): Int = R.layout.fragment_big_title_pay_form

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tints the back arrow once the view exists.
        changeArrowColor()

        setVisibilityToolbar(true)
    }

    override fun createForm() {
        // If orderForm is null, both run blocks are skipped and the fields keep whatever values
        // they held before.
        orderForm?.run {
            toNameValue = toName
        }

        orderForm?.run {
            toTSCNameValue = toTSCName
        }

        // Headline text uses a Typeface built from a font family name stored as a string resource.
        formLayout.addText(this@FpsTransferOrganizationFragment.toTSCNameValue, R.style.PrimaryText).also {
            it.typeface = Typeface.create(FakturaApp.getInstance().getString(R.string.roboto_medium), Typeface.NORMAL)
        }

        // The top padding is zeroed and the bottom padding grows by Metrics.EDGE_MARGIN, so the
        // two name lines sit together with a gap before the amount field.
        formLayout.addText(toNameValue, R.style.balance_android_body_2_fpr_org).also {
            it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom + Metrics.EDGE_MARGIN)
        }

        // Amount field keyed "amount", prefilled with orderForm.sumS; the fragment is passed as
        // its listener.
        val control = formLayout.addTextbox(
                Field.newTextbox(
                        "amount",
                        R.string.payment_sum, R.string.empty,
                        orderForm?.sumS, true, true, true
                ), this
        )
        control.addValidator(Validator.SUM_VALIDATOR)
        // The amount stays editable unless orderForm exists and isReadOnlySum is true.
        control?.setReadOnly(orderForm?.isReadOnlySum ?: false)

        val commission: Commission? = orderForm?.commission

        // Commission rows appear only for a filled commission; with no orderForm or no commission,
        // the amount is followed directly by the account picker.
        if (commission != null && commission.isFilled) {
            // An exact zero is shown as a read-only "not charged" text in a keyless field instead
            // of a number.
            if (commission.commissionAmount == 0.0) {
                val noPay = Field
                        .newTextbox(
                                null,
                                R.string.commission_sum,
                                R.string.empty,
                                null,
                                false,
                                false,
                                false
                        )
                val noPayControl = formLayout
                        .addTextbox(noPay, this)
                noPayControl.setNewDefValue(getString(R.string.pay_commission_is_not_charged))
                noPayControl?.setReadOnly(true)
            } else {
                // A non-zero commission is shown read-only under the key "commissionAmount"; for
                // example, 15.5 is displayed as "15.5" with commissionCurrency.
                val commissionControl = formLayout
                        .addTextbox(
                                Field.newTextbox(
                                        "commissionAmount",
                                        R.string.commission_sum,
                                        R.string.empty,
                                        null,
                                        true,
                                        true,
                                        false
                                ), this
                        )
                commissionControl.setNewDefValue(commission.commissionAmount.toString())
                commissionControl.setCurrency(commission.commissionCurrency)
                commissionControl?.setReadOnly(true)
            }
            // The total row is added without the fragment as listener and starts hidden.
            val totalAmount = formLayout.addTextbox(
                    Field.newTextbox(
                            null,
                            R.string.total_sum,
                            R.string.empty,
                            null,
                            true,
                            true,
                            false
                    ).setReadOnly(true)
            )
            totalAmount?.setVisibility(View.GONE)
            totalAmount?.setReadOnly(true)
            // The row is shown only for a non-zero total; a filled commission with totalAmount 0.0
            // leaves it GONE.
            if (commission.totalAmount != 0.0) {
                totalAmount?.setNewDefValue(commission.totalAmount.toString())
                totalAmount?.setCurrency(commission.totalCurrency)
                totalAmount?.setVisibility(View.VISIBLE)
            }
        }

        formLayout.addText("") // роздел

        // Source account combobox keyed "from", preselected with orderForm.from; its last argument
        // is true only when order is non-null.
        fromAccountField = formLayout.addAccountsControl(
                Field.newCombobox("from", R.string.write_off_with,
                        AccountComboboxType.FPS_ORGANIZATION, orderForm?.from, order != null), this)
        fromAccountField?.setBigTitle()

        // The extra comment row is added only when the comment is non-empty.
        orderForm?.additionalComment?.takeIf { it.isNotEmpty() }?.let {
            formLayout.addTextbox(
                    Field.newTextbox(
                            "additionalComment",
                            R.string.detail_additional_comment,
                            it, true
                    )
            )
        }

        // A missing value leaves the agreement switch off, and a missing readOnly makes it
        // read-only.
        orderForm?.agreement?.let {
            formLayout.addDefaultSwitchControl(
                    Field.newCheckbox("agreement", it.text, it.value ?: false, it.readOnly ?: true),
                    this, it.subtitle
            )
        }

        // Blank terms are skipped; otherwise the HTML is rendered, spannable text is applied from
        // the raw string, and an empty spacer follows.
        orderForm?.termsText?.takeIf { it.isNotBlank() }?.run {
            formLayout.addText(UiUtils.getHtmlFromString(orderForm?.termsText), R.style.balance_android_body_2_gray)
                    .setSpannableText(orderForm?.termsText ?: "").also {
                        formLayout.addText("")
                    }
        }

        // Group payments show the remotely configured "continue" label; single payments show the
        // transfer label.
        if (formFragmentViewModel.isGroupPayment()) {
            viewsState.setBtnText(getStringFromRemote(R.string.continue_btn))
        } else {
            viewsState.setBtnText(R.string.btn_transfer)
        }
    }

    override fun getAnalyticsCategory(): String = "transfers"
    override fun getAnalyticsScreenName(): String = "screen_fps_transfer_organization"

    /**
     * The recipient names come from the fields captured in createForm, not from form controls.
     */
    override fun createRequest(): Request {
        return FpsTransferOrgRequest(toTSCNameValue, toNameValue, formLayout, templateId, pfmCategoryCode)
    }


    override fun getOrderType(): Order.Type {
        return Order.Type.FPS_TRANSFER_ORG
    }


    /**
     * Returns true when the error was handled here; unknown codes fall through to PaymentFragment.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        val isSuccess: Boolean
        when (ex.errorCode) {
            ErrorHandler.VERIFY_CODE -> {
                val message = ex.message
                val builder = ConfirmDialog
                        .createBuilder(this).setTargetFragment(this, 1) as ConfirmDialog.Builder
                // The server message is used only when it is non-empty and SSL validation is off;
                // otherwise the request's own confirmDialogMessage is used, and if both are
                // missing no message is set.
                if (!TextUtils.isEmpty(message) && !Request.isSslValidationEnabled()) {
                    builder.setMessage(message)
                } else if (request.confirmDialogMessage != null) {
                    builder.setMessage(request.confirmDialogMessage)
                }

                var state: OtpMessage? = null
                // OTP state is read from the request bundle under "otp_key" so the dialog can show
                // it.
                if (request.bundle != null) {
                    state = request.bundle.getParcelable<Parcelable>("otp_key") as OtpMessage
                }
                builder.setOtpMessage(state)
                val dialog = builder.show()
                // The dialog is given the original request and targets this fragment with code 1.
                dialog.setVerifiedRequest(request)
                isSuccess = true
            }
            ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED -> {
                // Replacement form data comes from the exception details; if the key is missing,
                // orderForm becomes null.
                val params = ex.details.getParcelable<FormParams>("json/fpsTransferOrg")
                orderForm = params?.orderForm
                // The old controls are cleared before checkForm runs against the new orderForm.
                formLayout.clearForm()
                UiUtils.hideKeyboard(activity)
                UiUtils.showCenterToast(context, R.string.data_from_changed)
                checkForm()
                isSuccess = true
            }
            else -> {
                isSuccess = super.showCustomErrorDialog(ex, request, typeListener)
            }
        }
        return isSuccess
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // Cancel with request code -300 or 17 replaces the screen with
        // PaymentsWithTemplatesFragment; other codes go to the base class.
        if (requestCode == -300 || requestCode == 17) {
            replaceLastFragment(PaymentsWithTemplatesFragment())
            return true
        }
        return super.onCancelButtonClicked(requestCode, data)
    }



    override fun getVerifyListener(): RequestListener {
        return FpsTransferOrgRequestListener(this)
    }

    /**
     * Handles results of the verification request for this fragment.
     */
    private class FpsTransferOrgRequestListener constructor(f: FpsTransferOrganizationFragment) : OverContentRequestListener<FpsTransferOrganizationFragment>(f) {

        override fun setBundle(resultData: Bundle) {
            // The back-stack flag is copied into the result bundle before the confirmation screen
            // is pushed.
            resultData.putBoolean("one_more_back_stack", fragment.isNeedOneMoreBackStack)
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(resultData, fragment, true), null)
        }

        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            // Requests not in requestList are ignored; removing a request ensures each error is
            // handled once.
            if (!requestList.contains(request)) {
                return
            }
            requestList.remove(request)
            viewState?.run {
                // The progress indicator stays visible for NEED_REPEAT_TRANSFER_REQUEST and is
                // hidden for every other code; with no viewState nothing is hidden.
                if (ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) {
                    progressHide()
                }
            }

            // показываем диалог соответствующий
            fragment.showCustomErrorDialog(ex, request, type)
        }
    }

    /**
     * Tints the back-arrow drawable with chatui_white using SRC_ATOP and sets it as the action
     * bar's up indicator; nothing is set when there is no activity or action bar.
     */
    private fun changeArrowColor() {
        val upArrow = resources.getDrawable(R.drawable.ic_arrow_back)
        upArrow.setColorFilter(resources.getColor(R.color.chatui_white), PorterDuff.Mode.SRC_ATOP)
        (activity as AppCompatActivity?)?.supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

}
