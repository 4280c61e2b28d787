/*
 * Shows the accounts linked to the payment service, lets the user delete one, and switches between
 * the list, an empty block and error states. When the view is created, the settings view model
 * loads finances, and that result is passed as accounts into the injected management view model.
 * That view model's list data then fills the adapter, or shows the empty block. A delete from the
 * adapter sends a request whose listener shows a Snackbar and reloads the form. Timeout errors
 * open a retry dialog whose buttons come back through the request-code handlers.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteSbpayAccountRequest
import ru.taltavia.faktura.multibank.databinding.FpsSbpayAccountManagementFragmentBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.RegisteredAccount
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

@AndroidEntryPoint
class FpsSbpayAccountManagementFragment : Hilt_FpsSbpayAccountManagementFragment() {

    private lateinit var binding: FpsSbpayAccountManagementFragmentBinding

    /**
     * Obtained through Koin rather than the fragment's view-model store, so its teardown is driven
     * by hand from onDestroy.
     */
    private val fpsSbpayAccountManagementFragmentViewModel: IFpsSbpayAccountManagementFragmentViewModel by inject<IFpsSbpayAccountManagementFragmentViewModel>()
    private val settingsViewModel: SbpSettingsViewModel by viewModels()

    private lateinit var sbpayAccountAdapter: SbpayAccountAdapter
    private var viewState: ViewState? = null
    /**
     * Kept so that each onCreateView can remove the listener added last time, because the reused
     * binding keeps the same app bar and listeners would otherwise pile up.
     */
    private var toolbarOffsetListener: AppBarLayout.OnOffsetChangedListener? = null

    private fun setToolbarParam() {
        val subTitle = getStringFromRemote(R.string.sbpay)
        // An empty remote string leaves the subtitle from the layout untouched.
        if (!TextUtils.isEmpty(subTitle)) {
            val spanned: Spanned = Html.fromHtml(
                /* source = */ subTitle,
                /* flags = */ Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
            )

            binding.fpsSettingsSubTitle.text = spanned
        }

        val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val progressValue = -verticalOffset.toFloat() / appBarLayout.totalScrollRange.toFloat()
            binding.fpsSettingsMotionLayout.progress = progressValue
        }

        toolbarOffsetListener?.let { binding.fpsSettingsAppBar.removeOnOffsetChangedListener(it) }
        binding.fpsSettingsAppBar.addOnOffsetChangedListener(onOffsetChangedListener)
        toolbarOffsetListener = onOffsetChangedListener
    }

    private val callback = object : SbpayAccountAdapter.Callback {
        override fun deleteAccount(id: Long) {
            val request = DeleteSbpayAccountRequest(id)
            request.addListener(DeleteSbpayAccountRequestListener(this@FpsSbpayAccountManagementFragment))
            sendRequest(request)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fpsSbpayAccountManagementFragmentViewModel.onDestroy()
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated once per fragment instance and returned again when the view is
        // recreated from the back stack, while click listeners and toolbar setup are applied on
        // every call.
        if (!::binding.isInitialized) {
            binding = FpsSbpayAccountManagementFragmentBinding.inflate(inflater, container, false)
        }
        binding.fpsSettingsBackButton.setOnClickListener { onBackPressed() }
        binding.sbpayManagementFragmentNoAccountsCloseButton.setOnClickListener { onBackPressed() }
        setToolbarParam()

        viewState = ViewState(binding.root, savedInstanceState, true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result arrives through financeLiveData, observed in initUi, and LiveData hands the
        // latest value to an observer once its owner is started.
        settingsViewModel.getFinances()

        initUi()
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        return when (requestCode) {
            // Positive button of the timeout dialog: show progress and ask for the form again.
            FPS_SBPAY_REQUEST_CODE -> {
                viewState?.progressShow()
                fpsSbpayAccountManagementFragmentViewModel.getForm()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        return when (requestCode) {
            -300, 17 -> {
                onBackPressed()
                true
            }
            FPS_SBPAY_REQUEST_CODE -> {
                onBackPressed()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun initUi() {
        fpsSbpayAccountManagementFragmentViewModel.listData().observe(
            viewLifecycleOwner
        ) { payProductData ->
            payProductData?.let { accountsList ->
                if (accountsList.isNotEmpty()) {
                    // A null list is ignored and the current blocks stay as they are; only a
                    // non-null list toggles between list and empty block.
                    showData(accountsList)
                    binding.noFpsSbpayAccountManagementBlock.setVisibility(false)
                    binding.sbpayAccountManagementBlock.setVisibility(true)
                } else {
                    Analytics.logEvent("FpsSbpayAccManageFr_empty_accounts")
                    binding.noFpsSbpayAccountManagementBlock.setVisibility(true)
                    binding.sbpayAccountManagementBlock.setVisibility(false)
                }
            }
        }

        settingsViewModel.statusLiveData.observe(viewLifecycleOwner) { loadState ->
            if (loadState is SbpSettingsViewModel.LoadState.Progress) {
                viewState?.progressShow()
            } else {
                viewState?.progressHide()
            }
        }

        settingsViewModel.financeLiveData.observe(viewLifecycleOwner) { bundle ->
            setUpdatedAccountsList(bundle)
        }

        fpsSbpayAccountManagementFragmentViewModel.progressData().observe(viewLifecycleOwner) {
            if (it) viewState?.progressShow()
            else viewState?.progressHide()
        }

        fpsSbpayAccountManagementFragmentViewModel.customErrorData().observe(
            viewLifecycleOwner
        ) { exception ->
            viewState?.progressHide()

            when (exception.errorCode) {
                // The dialog targets this fragment with FPS_SBPAY_REQUEST_CODE, so its buttons
                // land in onPositiveButtonClicked or onCancelButtonClicked.
                ErrorHandler.TIMEOUT_EXCEPTION -> {
                    SimpleDialogFragment.createBuilder(this)
                        .setPositiveButtonText(R.string.action_replay)
                        .setTargetFragment(this, FPS_SBPAY_REQUEST_CODE)
                        .setMessage(R.string.server_error_code_1)
                        .show()
                }
                else -> {
                    // Other errors replace the content with an empty state without a repeat
                    // button, using the server message or a remote fallback text.
                    viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                    viewState?.hideRepeatButton()
                    viewState?.setEmptyShow(
                        exception?.message ?: getStringFromRemote(R.string.server_error_no_code)
                    )
                }
            }
        }

        // The adapter is created before the form is requested, since showData writes to the
        // lateinit adapter as soon as list data is delivered.
        initRecyclerView()
        fpsSbpayAccountManagementFragmentViewModel.getForm()
    }

    private fun setUpdatedAccountsList(resultData: Bundle?) {
        // A null bundle or a missing ProductsInfo under this key leaves the account data
        // unchanged.
        val productsInfo = resultData?.getParcelable<ProductsInfo>("com.ftc.faktura.extra.productResponse")
        productsInfo?.let {
            fpsSbpayAccountManagementFragmentViewModel.run {
                updateAccountsData(productsInfo.accounts as ArrayList<Account>)
            }
        }
    }

    private fun initRecyclerView() {
        sbpayAccountAdapter = SbpayAccountAdapter(callback)
        binding.sbpayAccountsList.adapter = sbpayAccountAdapter

        // The layout manager is attached only while the fragment has a context.
        context?.let { context ->
            binding.sbpayAccountsList.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
        }
    }

    private fun showData(payProductData: List<Pair<PayProduct, RegisteredAccount>>) {
        // For example, with ids 5 and 9 where 5 is already stored, only 9 is written and the event
        // is logged once, not once per new id.
        var showAnalytic = false

        // Remembers already seen account ids so only newly added ones are reported
        FakturaApp.getPrefs().run {
            payProductData.forEach { payProductPair ->
                if (!getBoolean(payProductPair.second.id.toString(), false)) {
                    showAnalytic = true
                    edit().putBoolean(payProductPair.second.id.toString(), true).apply()
                }
            }

            if (showAnalytic) {
                Analytics.logEvent("sbpay_added_to_new_account")
            }
        }

        // The adapter gets its own copy, so later changes to the observed list do not reach it.
        sbpayAccountAdapter.items = ArrayList(payProductData)
    }

    /**
     * Handles the result of a delete request sent from the adapter callback, working on the
     * fragment through the base class's fragment reference.
     */
    private class DeleteSbpayAccountRequestListener(fragment: FpsSbpayAccountManagementFragment) :
        OverContentRequestListener<FpsSbpayAccountManagementFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            // After a successful delete the form is reloaded, so the removed account disappears
            // from the list.
            fragment.showMessage(resultData.getString("json/sbpayDeleteAcc"))
            fragment.getForm()
        }

        override fun onRequestCustomError(request: Request, ex: CustomRequestException) {
            // Only requests still tracked by this listener are handled, and removing the request
            // first stops a second callback for it from acting.
            if (requestList.contains(request)) {
                requestList.remove(request)
                // With NEED_REPEAT_TRANSFER_REQUEST the progress indicator is left showing before
                // the error dialog opens.
                if (viewState != null && ex.errorCode != ErrorHandler.NEED_REPEAT_TRANSFER_REQUEST) {
                    viewState?.progressHide()
                }
                fragment.showCustomErrorDialog(ex, request, type)
            }
        }
    }

    fun showMessage(message: String?) {
        // A null or empty server message falls back to the remote success text.
        val messageStr = if (message.isNullOrEmpty()) {
            getStringFromRemote(R.string.sbpay_success_delete_account)
        } else {
            message
        }

        Snackbar.make(binding.root, messageStr, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Public so the delete listener can reload the accounts after a successful delete.
     */
    fun getForm() {
        fpsSbpayAccountManagementFragmentViewModel.getForm()
    }

    companion object {
        /**
         * Shared by the timeout dialog and both button handlers to recognise its callbacks.
         */
        const val FPS_SBPAY_REQUEST_CODE = 1122
    }
}
