/*
 * Shows the form for accepting an incoming SBP me2me transfer request and sends the user's accept
 * or decline answer. The form is loaded with a params request carrying the sbpRequestId argument.
 * createForm then builds read-only rows from formParams.me2meAcceptForm, adds a decline button,
 * and sets the main button text. Continuing sends Me2meAcceptTransferRequest with the flag true,
 * and the decline button sends it with false. Server errors come back through
 * showCustomErrorDialog: an OTP demand opens a confirm dialog, and a changed-form answer reveals
 * the commission and total amounts. Me2meAcceptTransferRequestListener opens the confirmation
 * screen on success.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_me2me

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FormParamsRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.Me2meAcceptTransferRequest
import ru.taltavia.faktura.multibank.api.push.message.OtpMessage
import ru.taltavia.faktura.multibank.datamanager.NoPayAccountsException
import ru.taltavia.faktura.multibank.model.FpsTransfer
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.PaymentToolbarParams
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.TextboxControl
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.ConfirmedPaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.listener.RequestListener
import ru.taltavia.faktura.network.request.Request

class FpsMe2MeFragment : PaymentFragment() {

    /**
     * Filled from the accept form's amount and never editable; the sum validator still checks it.
     */
    private var amount: TextboxControl? = null
    /**
     * This and totalAmount start hidden with no value, and only the SERVICE_FORM_HAS_BEEN_CHANGED
     * branch fills and shows them.
     */
    private var commissionAmount: TextboxControl? = null
    private var totalAmount: TextboxControl? = null
    /**
     * Passed into setBankIcon and replaced by what it returns, so it stays null when the form has
     * no payee bank.
     */
    private var imageWorker: ImageWorker? = null
    /**
     * Decline button built in createForm; showCustomErrorDialog switches its visibility on every
     * custom error.
     */
    private var appCompatButton: AppCompatButton? = null
    /**
     * Read from the arguments on each access, so it is null when the fragment has no arguments or
     * no such key.
     */
    private val sbpRequestId: String? get() = arguments?.getString(SBP_REQUEST_ID)
    override fun getToolbarParams(): PaymentToolbarParams {
        return PaymentToolbarParams(
            resources.getString(R.string.fps_menu_title),
            resources.getString(R.string.me2me_accept_request_title),
            R.drawable.ic_sbp,
            android.R.color.white,
            R.color.fps_main_color, false, null
        )
    }

    override fun getTitleName(): String {
        return getString(R.string.transfer_to_organization)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view exists before the toolbar arrow is recoloured.
        changeArrowColor()
    }

    override fun getFormParamsRequest(): Request {
        // sbpRequestId is kept in the arguments by newInstance, so a fragment the system rebuilt
        // sends it too; a fragment built any other way sends null here.
        return FormParamsRequest.fromMe2MePush(orderType, sbpRequestId, formFragmentViewModel.isFirstService(), formFragmentViewModel.isGroupPayment())
    }

    @Throws(NoPayAccountsException::class)
    override fun createForm() {
        val formLayout = formLayout
        // The last argument is true only when an order is present; the account combobox uses the
        // FPS me2me account type.
        fromAccountField = formLayout.addAccountsControl(Field.newCombobox("from",
            R.string.write_off_with, AccountComboboxType.FPS_ME2ME, null, order != null), this)
        fromAccountField?.apply { setBigTitle(); setFps(true) }

        // The default value is the accept form's amount turned into text; without formParams or an
        // accept form it is null.
        amount = formLayout.addTextbox(Field.newTextbox("amount", R.string.payment_sum, R.string.empty,
            formParams?.me2meAcceptForm?.let { "${it.amount}" }, true, true, true), this)
        amount?.addValidator(Validator.SUM_VALIDATOR)
        amount?.setReadOnly(true)

        // The bank row is added only when the form names a payee bank, and it has a null key like
        // the message row.
        formParams?.me2meAcceptForm?.payeeBank?.let { payeeBank ->
            val bankControl = formLayout.addTextbox(Field.newTextbox(null, R.string.me2me_bank, R.string.empty,
                payeeBank.name, false, false, false), this)
            bankControl.setReadOnly(true)
            imageWorker = bankControl.setBankIcon(imageWorker, payeeBank.icon)
        }
        commissionAmount = formLayout.addTextbox(Field.newTextbox("commissionAmount",
            R.string.commission_sum, R.string.empty, null, true, true, false), this)
        commissionAmount?.setReadOnly(true)
        commissionAmount?.setVisibility(View.GONE)

        // Built in the same place as the commission row, so the total always appears directly
        // below it.
        totalAmount = formLayout.addTextbox(Field.newTextbox("totalAmount",
            R.string.total_sum, R.string.empty, null, true, true, false)
            .setReadOnly(true))
        totalAmount?.setVisibility(View.GONE)
        totalAmount?.setReadOnly(true)

        formParams?.me2meAcceptForm?.message?.let {
            formLayout.addTextbox(Field.newTextbox(null, R.string.me2me_message_hint, R.string.empty,
                it, false, false, false), this)
                .setReadOnly(true)
        }

        // The agreement checkbox takes its text, initial value and read-only state straight from
        // the server form.
        formParams?.me2meAcceptForm?.agreement?.let {
            formLayout.addCheckbox(Field.newCheckbox("agreement",
                it.text, it.value, it.readOnly), this)
        }

        // The link may be null when formParams or the accept form is missing.
        formLayout.addHtmlText(formParams?.me2meAcceptForm?.link, true)

        // Built in code with a borderless style and centred, then added last so it sits below
        // every form row.
        appCompatButton = AppCompatButton(requireContext(), null, android.R.style.Widget_DeviceDefault_Button_Borderless)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        appCompatButton?.layoutParams = layoutParams
        appCompatButton?.text = getString(R.string.me2me_text_cancel)
        appCompatButton?.setTextColor(resources.getColor(R.color.accent_color))
        appCompatButton?.setBackgroundResource(R.drawable.white_selectable_background)
        appCompatButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Declining the transfer sends the same request with the accept flag off
        appCompatButton?.setOnClickListener {
            // Uses the same layout, templateId and pfmCategoryCode as createRequest, and its
            // listener only navigates back on success.
            val request = Me2meAcceptTransferRequest(this@FpsMe2MeFragment.formLayout,
                templateId,
                pfmCategoryCode, false)
            request.addListener(Me2meCancelTransferRequestListener(this@FpsMe2MeFragment))
            sendRequest(request)
        }
        formLayout.addToLayout(appCompatButton)

        // Starts as "continue"; the form-changed branch of showCustomErrorDialog changes it later.
        viewsState.setBtnText(R.string.continue_btn)
    }

    override fun createRequest(): Request {
        // The accept path: true is the flag that the decline button sends as false.
        return Me2meAcceptTransferRequest(formLayout, templateId, pfmCategoryCode, true)
    }

    override fun getOrderType(): Order.Type {
        return Order.Type.TRANSFER_OWN_OTHER_BANK_PHONE
    }

    /**
     * Returns true when the error is handled here and defers to the base class for any other code.
     * Before that, the decline button is shown only for SERVICE_UNAVAILABLE or SERVER_MESSAGE_CODE
     * and hidden for every other code, the handled ones included.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request, typeListener: Int): Boolean {
        appCompatButton?.setVisibility(
            ex.errorCode == ErrorHandler.SERVICE_UNAVAILABLE || ex.errorCode == ErrorHandler.SERVER_MESSAGE_CODE
        )
        when (ex.errorCode) {
            // OTP confirmation is required
            ErrorHandler.VERIFY_CODE -> {
                val message = ex.message
                val builder = ConfirmDialog.createBuilder(this)
                    .setTargetFragment(this, 1) as ConfirmDialog.Builder
                // The server's text is used only when it is non-empty and SSL validation is off;
                // otherwise the request's own confirm message is used, and if that is null no
                // message is set.
                if (!TextUtils.isEmpty(message) && !Request.isSslValidationEnabled()) {
                    builder.setMessage(message)
                } else if (request.confirmDialogMessage != null) {
                    builder.setMessage(request.confirmDialogMessage)
                }
                // The OTP payload is read from the request bundle under "otp_key"; with no bundle
                // or no payload the dialog gets null.
                val otp_key = if (request.bundle != null) request.bundle.getParcelable<Parcelable>("otp_key") as OtpMessage? else null
                builder.setOtpMessage(otp_key)
                // The dialog keeps the request so it can be sent again once the code is entered.
                builder.show().setVerifiedRequest(request)
            }
            // Transfer data changed: show the commission and the total amount
            ErrorHandler.SERVICE_FORM_HAS_BEEN_CHANGED -> {
                UiUtils.hideKeyboard(activity)
                UiUtils.showCenterToast(context, R.string.data_from_changed)
                // If the details hold no transfer or no commission, the two rows stay hidden, but
                // the account is still locked and the button text still changes. Example:
                // commission 10 and total 1010 show as two visible rows with their currencies.
                ex.details.getParcelable<FpsTransfer>("json/me2meAcceptTransfer")?.let {
                    it.commission?.let { commission ->
                        commissionAmount?.setNewDefValue("${commission.commissionAmount}")
                        commissionAmount?.setCurrency(commission.commissionCurrency)
                        commissionAmount?.setVisibility(View.VISIBLE)
                        totalAmount?.setNewDefValue("${commission.totalAmount}")
                        totalAmount?.setCurrency(commission.totalCurrency)
                        totalAmount?.setVisibility(View.VISIBLE)
                    }
                }
                // The source account becomes read-only once the recalculated amounts are shown.
                fromAccountField?.setReadOnly(true)
                if(formFragmentViewModel.isGroupPayment()) {
                    // Group payments take the continue label through getStringFromRemote; single
                    // payments switch to the transfer label.
                    viewsState.setBtnText(getStringFromRemote(R.string.continue_btn))
                } else {
                    viewsState.setBtnText(R.string.btn_transfer)
                }
                return true
            }
            else -> return super.showCustomErrorDialog(ex, request, typeListener)
        }
        // Reached only after the VERIFY_CODE branch.
        return true
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // Either of these two request codes swaps the current screen for
        // PaymentsWithTemplatesFragment; any other code goes to the base class.
        if (requestCode == -300 || requestCode == 17) {
            replaceLastFragment(PaymentsWithTemplatesFragment())
            return true
        }
        return super.onCancelButtonClicked(requestCode, data)
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // A positive answer to a dialog opened with ME2ME_REQUEST_CODE closes this screen.
        if (requestCode == ME2ME_REQUEST_CODE) {
            onBackPressed()
            return true
        }
        return super.onPositiveButtonClicked(requestCode, data)
    }

    override fun getVerifyListener(): RequestListener {
        // A new listener each call, so a verified request's success also leads to the confirmation
        // screen.
        return Me2meAcceptTransferRequestListener(this)
    }

    private fun changeArrowColor() {
        // Tints the back arrow white; if the activity is missing or has no support action bar, the
        // tinted drawable is simply not set.
        val upArrow: Drawable = resources.getDrawable(R.drawable.ic_arrow_back)
        upArrow.setColorFilter(resources.getColor(R.color.chatui_white), PorterDuff.Mode.SRC_ATOP)
        ((activity) as AppCompatActivity?)?.supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    override fun getAnalyticsCategory(): String? = "services"
    override fun getAnalyticsScreenName(): String = "screen_fps_me2me_transfer"

    private class Me2meCancelTransferRequestListener(fragment: FpsMe2MeFragment) : OverContentRequestListener<FpsMe2MeFragment>(fragment) {
        /**
         * The result data is ignored: a successful decline just goes back.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.onBackPressed()
        }
    }

    private class Me2meAcceptTransferRequestListener(fragment: FpsMe2MeFragment) : OverContentRequestListener<FpsMe2MeFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            // The fragment's back-stack flag travels inside the result bundle to the confirmation
            // screen.
            resultData.putBoolean("one_more_back_stack", fragment.isNeedOneMoreBackStack)
            fragment.addToBackStack(ConfirmedPaymentFragment.newInstance(resultData, fragment, true), null)
        }

        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            // Only requests still tracked by this listener are handled, and each one is removed
            // first so a repeated error for it is ignored.
            if (requestList.contains(request)) {
                requestList.remove(request)
                val viewState = getViewState()
                // The progress indicator stays visible for NEED_REPEAT_TRANSFER_REQUEST and is
                // hidden for every other code.
                if (viewState != null && ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST)
                    viewState.progressHide()
                fragment.showCustomErrorDialog(ex, request, type)
            }
        }
    }

    companion object {
        /**
         * Public so callers can open dialogs whose positive answer closes this screen.
         */
        const val ME2ME_REQUEST_CODE = 2133
        private const val SBP_REQUEST_ID = "sbp_request_id"
        @JvmStatic
        fun newInstance(sbpRequestId: String): FpsMe2MeFragment {
            val fragment = FpsMe2MeFragment()
            // Keeps the id in the arguments, where sbpRequestId reads it back, so the value
            // survives the fragment being rebuilt.
            fragment.arguments = Bundle().apply { putString(SBP_REQUEST_ID, sbpRequestId) }
            return fragment
        }
    }

}
