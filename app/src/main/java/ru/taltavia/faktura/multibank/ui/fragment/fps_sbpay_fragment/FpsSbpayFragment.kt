package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import java.util.Timer

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RegSbPayRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.RejectRegSbPayRequest
import ru.taltavia.faktura.multibank.databinding.FpsSbpayFragmentBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class FpsSbpayFragment : DataDroidFragment() {
    private val fpsSbpayFragmentViewModel: IFpsSbpayFragmentViewModel by inject()

    private lateinit var binding: FpsSbpayFragmentBinding
    private var viewState: ViewState? = null
    /**
     * Product id of the chosen account, sent with RegSbPayRequest; it stays empty until the
     * account picker callback sets it.
     */
    private var addedId = ""
    /**
     * Used in every registration request and in the deep link URI, so reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var tokenIntent: String
    /**
     * Stays null until a SHOW_SBPAY_DIALOG error supplies it; only SUCCESS makes useIntent report
     * "success".
     */
    private var status: SbpayRegistrationStatus? = null

    var timer: Timer? = null
    /**
     * Seconds for the countdown; 0 means no countdown has started, which is the condition the
     * timeData observer checks.
     */
    var time = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the value newInstance assigned and falls back to the arguments only after the
        // fragment was recreated without it.
        if (!::tokenIntent.isInitialized) {
            arguments?.getString(ARG_TOKEN_INTENT)?.let { tokenIntent = it }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer thread so the countdown task no longer runs against a destroyed
        // fragment.
        timer?.cancel()
        fpsSbpayFragmentViewModel.onDestroy()
    }

    override fun getViewState(): ViewStateInterface? {
        return this.viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding outlives the view and is reused, but ViewState is rebuilt on every view
        // creation with the new savedInstanceState.
        if (!::binding.isInitialized) {
            binding = FpsSbpayFragmentBinding.inflate(inflater, container, false)
        }
        this.viewState = ViewState(binding.root, savedInstanceState, true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    /**
     * FPS_SBPAY_REQUEST_CODE comes from the timeout dialog and reloads the form; code 1 resends
     * registration with the current token and addedId.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            FPS_SBPAY_REQUEST_CODE -> {
                viewState?.progressShow()
                fpsSbpayFragmentViewModel.getForm()
                return true
            }

            1 -> {
                val request = RegSbPayRequest(tokenIntent, addedId)
                request.addListener(RegSbpayRequestListener(this))
                sendRequest(request)
                return true
            }
        }
        return false
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // Request code 20 is the status dialog shown in showCustomErrorDialog; its cancel reports
        // the result with timeIsOver true before going back.
        when (requestCode) {
            -300, 17 -> {
                onBackPressed()
                return true
            }

            20 -> {
                useIntent(true)
                onBackPressed()
                return true
            }

            FPS_SBPAY_REQUEST_CODE -> {
                onBackPressed()
                return true
            }
        }
        return false
    }

    private fun initUi() {
        // Content stays hidden until formData delivers a non-null value.
        viewState?.contentHide()

        fpsSbpayFragmentViewModel.progressData().observe(viewLifecycleOwner) {
            if (it == true) {
                viewState?.progressShow()
            } else {
                viewState?.progressHide()
            }
        }

        // Starts the countdown only once, on the first received time value
        fpsSbpayFragmentViewModel.timeData().observe(viewLifecycleOwner) {
            if (it != null && time == 0) {
                time = it
                timer = Timer()
                // The first tick runs after 1 ms, then once every 1000 ms.
                timer?.schedule(FpsSbpayFragmentCountdownTask(this), 1, 1000)
            }
        }

        fpsSbpayFragmentViewModel.customErrorData().observe(viewLifecycleOwner) { ex ->
            viewState?.progressHide()
            // A timeout shows a retry dialog aimed back at this fragment with
            // FPS_SBPAY_REQUEST_CODE. Any other error replaces the content with an empty state
            // without a repeat button, using the exception message or the remote fallback string.
            if (ex?.errorCode == ErrorHandler.TIMEOUT_EXCEPTION) {
                SimpleDialogFragment.createBuilder(this)
                    .setPositiveButtonText(R.string.action_replay)
                    .setTargetFragment(this, FPS_SBPAY_REQUEST_CODE)
                    .setMessage(R.string.server_error_code_1).show()
            } else {
                viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                viewState?.hideRepeatButton()
                viewState?.setEmptyShow(
                    ex?.message ?: getStringFromRemote(
                        R.string.server_error_no_code
                    )
                )
            }
        }

        binding.sbpayFragmentAccount.setFps(true)
        binding.sbpayFragmentAccount.setFragment(this)
            .setField(
                Field.newCombobox(
                    "", R.string.sbpay_account_title,
                    AccountComboboxType.FPS_ORGANIZATION, "", true
                )
            )

        // With no products the picker is disabled and the "no accounts" block replaces the setup
        // block, so only the no-accounts close button remains for ending the flow.
        fpsSbpayFragmentViewModel.productListData().observe(viewLifecycleOwner) { productList ->
            if (productList.products.isNotEmpty()) {
                binding.sbpayFragmentAccount.setCanClick(true)
                binding.sbpayFragmentAccount.setAccountsInfo(productList)
            } else {
                Analytics.logEvent("FpsSbpayFragment_empty_accounts")
                binding.sbpayFragmentAccount.setCanClick(false)
                binding.noFpsSbpayAccountBlock.setVisibility(true)
                binding.sbpayInstallAccountBlock.setVisibility(false)
            }
        }
        // A null selection disables the connect button but leaves the previous addedId in place.
        binding.sbpayFragmentAccount.setCallable {
            val selectedPayProduct = binding.sbpayFragmentAccount.payProduct
            if (selectedPayProduct != null) {
                addedId = selectedPayProduct.productId
            }
            binding.sbpayFragmentButton.isEnabled = selectedPayProduct != null
        }

        fpsSbpayFragmentViewModel.infoBlockData().observe(viewLifecycleOwner) {
            it?.let { infoBlock ->
                if (!infoBlock.bottomInfoBlock.isNullOrEmpty()) {
                    binding.sbpayFragmentBottomInfoBlock.setHtmlText(
                        infoBlock.bottomInfoBlock,
                        null,
                        false
                    )
                }
            }
        }

        fpsSbpayFragmentViewModel.formData().observe(viewLifecycleOwner) {
            it?.let {
                viewState?.contentShow()
            }
        }

        binding.sbpayFragmentBackButton.setOnClickListener { onBackPressed() }
        // Closing first sends the current status to SBpay (timeIsOver false), then rejects the
        // token; RejectRegSbpayRequestListener goes back whatever the outcome.
        binding.sbpayFragmentCloseButton.setOnClickListener {
            Analytics.logEventWithInfo(
                "click_on_button_in_fps_sbpay_fragment",
                "close_choice"
            )
            timer?.cancel()
            time = 0
            useIntent()
            val request = RejectRegSbPayRequest(tokenIntent)
            request.addListener(RejectRegSbpayRequestListener(this))
            sendRequest(request)
        }

        binding.sbpayFragmentNoAccountsCloseButton.setOnClickListener {
            timer?.cancel()
            time = 0
            useIntent()
            val request = RejectRegSbPayRequest(tokenIntent)
            request.addListener(RejectRegSbpayRequestListener(this))
            sendRequest(request)
        }

        // No deep link is sent here; the outcome arrives through RegSbpayRequestListener as a
        // custom error handled in showCustomErrorDialog.
        binding.sbpayFragmentButton.setOnClickListener {
            Analytics.logEventWithInfo(
                "click_on_button_in_fps_sbpay_fragment",
                "connect_choice"
            )
            timer?.cancel()
            time = 0
            val request = RegSbPayRequest(tokenIntent, addedId)
            request.addListener(RegSbpayRequestListener(this))
            sendRequest(request)
        }

        // Both loads start after every observer is registered, so their results are not missed.
        createFinancesRequest()
        fpsSbpayFragmentViewModel.getForm()
    }

    // Returns the registration result to the SBpay app through its deep link
    private fun useIntent(timeIsOver: Boolean = false) {
        val result = if (status == SbpayRegistrationStatus.SUCCESS) "success" else "failed"
        val bundle = Bundle()
        bundle.putString("result", "${result}_${timeIsOver}")
        Analytics.logEvent("sbpayLink", bundle)
        val amsIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("sbpay://tokenIntent/$tokenIntent/$result"))
        amsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            requireContext().startActivity(amsIntent)
        } catch (e: ActivityNotFoundException) {
            Analytics.logEvent("SPAY_APPLICATION_NOT_INSTALLED")
            FakturaApp.crashlytics.recordException(RuntimeException("SPAY_APPLICATION_NOT_INSTALLED"))
            onBackPressed()
        }
    }

    override fun showCustomErrorDialog(
        ex: CustomRequestException,
        request: Request,
        typeListener: Int
    ): Boolean {
        // The status comes from the error details and may be null, in which case useIntent later
        // reports "failed". The dialog uses request code 20, handled in onCancelButtonClicked.
        if (ex.errorCode == ErrorHandler.SHOW_SBPAY_DIALOG) {
            status =
                ex.details.getParcelable<SbpayRegistrationStatus>("SbpayRegistrationStatus")
            SimpleDialogFragment.createBuilder(this)
                .setTargetFragment(this, 20)
                .setMessage(ex.message).show()
            return true
        }
        return super.showCustomErrorDialog(ex, request, typeListener)
    }

    private fun createFinancesRequest() {
        val request = GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS)
        request.addListener(GetFinancesRequestListener(this))
        sendRequest(request)
    }

    /**
     * Takes ProductsInfo from the result bundle under its extra key and passes its accounts, cast
     * to ArrayList, to the view model, which feeds productListData.
     */
    private fun setUpdatedAccountsList(resultData: Bundle) {
        fpsSbpayFragmentViewModel.updateAccountsData(
            resultData.getParcelable<ProductsInfo>(
                "com.ftc.faktura.extra.productResponse"
            )?.accounts as ArrayList<Account>
        )
    }

    companion object {
        /**
         * Target request code for the timeout retry dialog, handled in both button callbacks.
         */
        const val FPS_SBPAY_REQUEST_CODE = 6235
        private const val ARG_TOKEN_INTENT = "tokenIntent"

        @JvmStatic
        fun newInstance(tokenIntent: String): FpsSbpayFragment {
            // Each new instance logs the token to analytics before the fragment is built.
            Analytics.logEventWithInfo("fps_sbpay_link", tokenIntent)
            val fragment = FpsSbpayFragment()
            // tokenIntent is lateinit; it is set here and kept in the arguments so it is restored
            // in onCreate when the fragment is recreated.
            fragment.tokenIntent = tokenIntent
            fragment.arguments = Bundle().apply { putString(ARG_TOKEN_INTENT, tokenIntent) }
            return fragment
        }
    }

    private class GetFinancesRequestListener(fragment: FpsSbpayFragment) :
        OverContentRequestListener<FpsSbpayFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            fragment.setUpdatedAccountsList(resultData)
        }

        /**
         * Handles only requests still in requestList and removes each one first, so a repeated
         * finish callback for the same request is ignored.
         */
        override fun onRequestFinished(request: Request?, resultData: Bundle) {
            if (requestList.contains(request)) {
                requestList.remove(request)
                setBundle(resultData)
            }
        }
    }

    private class RegSbpayRequestListener(fragment: FpsSbpayFragment) :
        OverContentRequestListener<FpsSbpayFragment>(fragment) {

        /**
         * Progress stays visible for NEED_REPEAT_TRANSFER_REQUEST. Every tracked error is routed
         * to the fragment's showCustomErrorDialog, which handles SHOW_SBPAY_DIALOG.
         */
        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            if (requestList.contains(request)) {
                requestList.remove(request)
                if (viewState != null && ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) {
                    viewState!!.progressHide()
                }
                fragment.showCustomErrorDialog(ex, request, type)
            }
        }

        /**
         * A successful response needs no handling here.
         */
        override fun setBundle(resultData: Bundle) {}
    }

    private class RejectRegSbpayRequestListener(fragment: FpsSbpayFragment) :
        OverContentRequestListener<FpsSbpayFragment>(fragment) {

        /**
         * Success, custom error and connection error all navigate back, so closing never leaves
         * the user on this screen.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.onBackPressed()
        }

        override fun onRequestCustomError(request: Request?, ex: CustomRequestException?) {
            fragment.onBackPressed()
        }

        override fun onRequestConnectionError(request: Request?, message: String?) {
            fragment.onBackPressed()
        }

    }

}
