/*
 * Lets the user pick a set of banks and a default write-off account, then sends both in one save
 * request. When the view is created, it requests the accounts list, sets up the account combobox
 * and subscribes to the view model's streams for the form, selected banks, info blocks, progress,
 * list visibility, onboarding dialogs and errors. Only after that does it ask the view model for
 * the form. The fields accountId and selectedBanksList hold the shared state: observers and the
 * combobox callback write them, and sendRequestOrShowError reads them. A timeout error opens a
 * retry dialog, and its button results return through onPositiveButtonClicked and
 * onCancelButtonClicked, matched by the request code.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import org.koin.android.ext.android.inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.Me2MeSetDefAccRequest
import ru.taltavia.faktura.multibank.databinding.Me2meSetDefaultAccountFragmentBinding
import ru.taltavia.faktura.multibank.datamanager.AccountsListsHelper
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.AccountsInfo
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.onboarding.OnBoardingDialog
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.request.Request

class Me2MeSetDefAccountFragment : DataDroidFragment() {
    companion object {

        /**
         * Argument key that newInstance writes and the lazy memberId reads.
         */
        private const val MEMBER_ID = "memberId"
        /**
         * Passed to the retry dialog through setTargetFragment; both button callbacks act only
         * when they receive this code and otherwise return false.
         */
        const val ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE = 1133
        /**
         * Stores memberId in the arguments as given. A null id reads back as null, and initUi then
         * skips updateMemberId.
         */
        @JvmStatic
        fun newInstance(memberId: String?): Me2MeSetDefAccountFragment {
            val bundle = Bundle().apply {
                putString(MEMBER_ID, memberId)
            }
            return Me2MeSetDefAccountFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Resolved on first access in initUi, after newInstance has set the arguments, and cached from
     * then on.
     */
    private val memberId: String? by lazy { arguments?.getString(MEMBER_ID) }
    /**
     * Recreated by every initRecyclerView call. The selectedBanksData observer that calls showData
     * is registered afterwards, so it always sees an initialized adapter.
     */
    private lateinit var horizontalBankLogoAdapter: HorizontalBankLogoAdapter
    /**
     * Its onDestroy is forwarded from the fragment's onDestroy, not from view destruction, so it
     * lives across view recreation.
     */
    internal val me2MeSetDefAccountFragmentViewModel: IMe2MeSetDefAccountFragmentViewModel by inject()
    /**
     * Inflated only once. Later onCreateView calls return the same root, so listeners, decorations
     * and the app bar listener set on it persist.
     */
    private lateinit var binding: Me2meSetDefaultAccountFragmentBinding
    /**
     * Replaced on every onCreateView. It is null before the first view exists, which is why every
     * use goes through a safe call.
     */
    private var viewState: ViewState? = null
    /**
     * The chosen write-off account id. initUi clears it and an empty bank list clears it again;
     * the combobox callback or the form's selectedAccount sets it.
     */
    private var accountId: String? = null
    /**
     * A copy of the latest non-null selectedBanksData value. It is passed to SearchBankFragment
     * and checked before saving.
     */
    internal var selectedBanksList = arrayListOf<SelectItem>()
    override fun onDestroy() {
        super.onDestroy()
        me2MeSetDefAccountFragmentViewModel.onDestroy()
    }

    private fun setToolbarParam() {
        // The subtitle is replaced only when the remote string is non-empty; otherwise the
        // layout's own text stays.
        val requestsToPull = getStringFromRemote(R.string.requests_to_pull)
        if (!TextUtils.isEmpty(requestsToPull)) {
            binding.fpsSettingsSubTitle.text = Html.fromHtml(
                requestsToPull,
                Html.FROM_HTML_MODE_COMPACT
            )
        }
        // Maps how far the app bar has collapsed onto motion progress. verticalOffset runs from 0
        // down to -totalScrollRange, so progress runs from 0 to 1; for example, offset -150 with a
        // range of 300 gives 0.5.
        binding.fpsSettingsAppBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                val seekPosition = -verticalOffset / appBarLayout.totalScrollRange.toFloat()
                binding.fpsSettingsMotionLayout.progress = seekPosition
            }
        )
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The guard keeps setToolbarParam from adding a second offset listener when the view is
        // recreated on the same binding.
        if (!::binding.isInitialized) {
            binding = Me2meSetDefaultAccountFragmentBinding.inflate(inflater, container, false)
            setToolbarParam()
        }
        Analytics.logEvent("fps_me2me_settings_fragment")
        // A new ViewState is built for each created view from the reused root and the saved state.
        viewState = ViewState(binding.root, savedInstanceState, true)
        binding.fpsSettingsBackButton.setOnClickListener { onBackPressed() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // Only the timeout dialog uses this code. Its positive button shows progress and requests
        // the form again.
        if (requestCode == ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE) {
            viewState?.progressShow()
            me2MeSetDefAccountFragmentViewModel.getForm()
            return true
        }
        return false
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE) {
            // Cancelling the retry dialog leaves the screen instead of staying on a failed state.
            onBackPressed()
            return true
        }
        return false
    }

    private fun initUi() {
        // Reset so a recreated view has no account until the form or the combobox supplies one.
        accountId = null
        initRecyclerView()
        // Handed to the view model before the finances request and the final getForm call are
        // made.
        memberId?.let { me2MeSetDefAccountFragmentViewModel.updateMemberId(it) }
        // Its listener passes the accounts to the view model through setUpdatedAccountsList. The
        // combobox gets accounts only from the accountsData observer below.
        val financesRequest = GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS)
        financesRequest.addListener(GetFinancesRequestListener(this))
        sendRequest(financesRequest)
        binding.me2MeSetDefAccountFragmentFragmentAccount.setFps(true)
        binding.me2MeSetDefAccountFragmentFragmentAccount
            .setFragment(this)
            .setField(
                Field.newCombobox(
                    "",
                    R.string.detail_write_off,
                    AccountComboboxType.FPS_ME2ME,
                    "",
                    true,
                    false,
                )
            )
        // Disabled until selectedBanksData emits a non-empty list.
        binding.me2MeSetDefAccountFragmentFragmentAccount.setCanClick(false)
        // Each emitted list is copied into AccountsInfo and filtered by validateAccountsInfo for
        // FPS_ME2ME before the combobox shows it.
        me2MeSetDefAccountFragmentViewModel.accountsData().observe(viewLifecycleOwner) { accounts ->
            val accountsInfo = AccountsInfo(ArrayList(accounts))
            val validAccountsInfo = AccountsListsHelper.validateAccountsInfo(
                accountsInfo,
                AccountComboboxType.FPS_ME2ME,
                null,
                false,
                null,
            )
            binding.me2MeSetDefAccountFragmentFragmentAccount.setAccountsInfo(validAccountsInfo)
        }
        // When a product is picked, its productId becomes accountId. If payProduct is null, the
        // previous accountId stays.
        binding.me2MeSetDefAccountFragmentFragmentAccount.setCallable {
            Analytics.logEvent("fps_me2me_settings_choose_account")
            binding.me2MeSetDefAccountFragmentFragmentAccount.payProduct?.let {
                accountId = it.productId
            }
        }
        binding.me2MeSetDefAccountFragmentFragmentAccount.setAdditionalExecutor(Me2MeSetDefAccountFragmentChooseAccountClickLogger())

        // A null form is ignored and content is not shown. Any non-null form shows content, and a
        // selectedAccount in it preselects that account and sets accountId.
        me2MeSetDefAccountFragmentViewModel.formData().observe(viewLifecycleOwner) { form ->
            form?.let {
                if (form.selectedAccount != null) {
                    binding.me2MeSetDefAccountFragmentFragmentAccount.setDefValue(it.selectedAccount)
                    accountId = it.selectedAccount
                }
                viewState?.contentShow()
            }
        }

        me2MeSetDefAccountFragmentViewModel.showDialogData().observe(viewLifecycleOwner) {
            // Only a BankSelectItem with a non-empty id opens the onboarding dialog; other emitted
            // values are ignored.
            if (it is BankSelectItem && it.getId() != "") {
                val dialog = OnBoardingDialog
                    .newInstance(
                        it,
                        R.string.me2me_set_def_account_onboarding_description,
                        R.string.me2me_set_def_account_onboarding_button_text,
                        Me2MeSetDefAccountFragmentAddBankOnBoardingCallback(this, it)
                    )
                dialog.onCanceledListener(Me2MeSetDefAccountFragmentOnBoardingCancelListener(this))
                // Without a fragment manager, no dialog is shown.
                val manager = fragmentManager
                if (manager != null) {
                    // Do not stack the onboarding dialog on top of another one
                    val fragment = manager.fragments[manager.fragments.size - 1]
                    // Only the most recently added fragment is checked, so an onboarding dialog
                    // lower in the list does not block a new one.
                    if (fragment !is OnBoardingDialog) {
                        dialog.show(manager, "add_me2me_bank")
                    }
                }
            }
        }

        me2MeSetDefAccountFragmentViewModel.infoBlockData().observe(viewLifecycleOwner) {
            if (it != null) {
                // Each block is updated only when its text is non-empty; a null or empty block
                // leaves the earlier text in place.
                if (!it.topInfoBlock.isNullOrEmpty()) {
                    binding.me2MeSetDefAccountFragmentTopInfoBlock.setHtmlText(it.topInfoBlock, null, false)
                }
                if (!it.bottomInfoBlock.isNullOrEmpty()) {
                    binding.me2MeSetDefAccountFragmentBottomInfoBlock.setHtmlText(it.bottomInfoBlock, null, false)
                }
            }
        }

        // Observed with viewLifecycleOwner, so observers from an earlier view are removed when that
        // view is destroyed. The same holds for listVisibility and customErrorData below.
        me2MeSetDefAccountFragmentViewModel
            .progressData()
            .observe(viewLifecycleOwner) {
                if (it) {
                    viewState?.progressShow()
                } else {
                    viewState?.progressHide()
                }
            }

        me2MeSetDefAccountFragmentViewModel
            .selectedBanksData()
            .observe(viewLifecycleOwner) {
                // A non-empty list enables the combobox and scrolls to the last bank. An empty
                // list disables it, hides the account error, clears the shown value and clears
                // accountId, so a save then sends no account.
                if (it != null) {
                    showData(it)
                    val hasItems = it.isNotEmpty()
                    if (hasItems) {
                        binding.me2MeSetDefAccountFragmentFragmentAccount.setCanClick(true)
                        binding.me2MeSetDefAccountFragmentBanksList.scrollToPosition(it.lastIndex)
                    } else {
                        binding.me2MeSetDefAccountFragmentFragmentAccount.setCanClick(false)
                        binding.me2MeSetDefAccountFragmentAccountError.setVisibility(View.GONE)
                        binding
                            .me2MeSetDefAccountFragmentFragmentAccount
                            .setDefValue(getString(R.string.empty_string))
                        accountId = null
                    }
                    // Copied so that later changes to the emitted list do not alter the list used
                    // for saving and searching.
                    selectedBanksList = ArrayList(it)
                }
            }

        me2MeSetDefAccountFragmentViewModel.listVisibility().observe(viewLifecycleOwner) {
            binding.me2MeSetDefAccountFragmentBanksList.setVisibility(it, false)
            binding.me2MeSetDefAccountFragmentEdit.setVisibility(it)
        }
        me2MeSetDefAccountFragmentViewModel
            .customErrorData()
            .observe(viewLifecycleOwner) { requestError ->
                viewState?.progressHide()
                // A timeout opens the retry dialog targeted at this fragment. Any other error
                // shows the error state with the message, or a fallback string when the message is
                // null, and hides the repeat button.
                if (requestError.errorCode == ErrorHandler.TIMEOUT_EXCEPTION) {
                    SimpleDialogFragment
                        .createBuilder(this)
                        .setPositiveButtonText(R.string.action_replay)
                        .setTargetFragment(
                            this,
                            ME2ME_SET_DEF_ACCOUNT_REQUEST_CODE
                        )
                        .setMessage(R.string.server_error_code_1)
                        .show()
                } else {
                    viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                    viewState?.setErrorShow(
                        requestError.message ?: getString(R.string.server_error_no_code)
                    )
                    viewState?.hideRepeatButton()
                }
            }

        // The edit button, the plus button and the adapter callback all open the same bank search
        // with the current list.
        binding.me2MeSetDefAccountFragmentEdit.setOnClickListener { showSelectedBankFragment() }
        binding.me2MeSetDefAccountFragmentFragmentPlus.setOnClickListener {
            Analytics.logEvent("fps_me2me_settings_click_to_choose_bank")
            showSelectedBankFragment()
        }
        binding.me2MeSetDefAccountFragmentButton.setOnClickListener {
            Analytics.logEvent("fps_me2me_settings_save")
            sendRequestOrShowError()
        }
        // Requested last, once every observer is registered.
        me2MeSetDefAccountFragmentViewModel.getForm()
    }

    /**
     * Applies a finances result only for a request still in requestList, removing it first so each
     * result is applied once.
     */
    private class GetFinancesRequestListener internal constructor(fragment: Me2MeSetDefAccountFragment) : OverContentRequestListener<Me2MeSetDefAccountFragment>(
        fragment
    ) {
        override fun setBundle(resultData: Bundle) {
            fragment.setUpdatedAccountsList(resultData)
        }

        override fun onRequestFinished(request: Request?, resultData: Bundle) {
            if (requestList.contains(request)) {
                requestList.remove(request)
                setBundle(resultData)
            }
        }
    }

    /**
     * Reads the save result string and passes it to showMessage, where empty means success.
     */
    private class Me2MeSetDefAccountListener internal constructor(fragment: Me2MeSetDefAccountFragment) : OverContentRequestListener<Me2MeSetDefAccountFragment>(
        fragment
    ) {
        override fun setBundle(resultData: Bundle) {
            val res = resultData.getString("json/fpsSetDefAcc")
            fragment.showMessage(res)
        }
    }

    private fun setUpdatedAccountsList(resultData: Bundle?) {
        // From TIRAMISU on, the typed getParcelable is used; older versions use the untyped call
        // with a safe cast. A missing or non-ProductsInfo value gives null, and nothing is
        // updated.
        val array = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resultData?.getParcelable(
                "com.ftc.faktura.extra.productResponse",
                ProductsInfo::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            resultData?.getParcelable("com.ftc.faktura.extra.productResponse") as? ProductsInfo
        }
        array?.let { me2MeSetDefAccountFragmentViewModel.updateAccountsData(it.accounts) }
    }

    internal fun sendRequestOrShowError() {
        // Since && binds tighter than ||, this reads as (banks chosen and account set) or no
        // banks. For example, two banks with a null accountId show the error, while zero banks
        // send the request with an empty id list.
        if (selectedBanksList.isNotEmpty() &&
            !accountId.isNullOrEmpty() ||
            selectedBanksList.isEmpty()
        ) {
            binding.me2MeSetDefAccountFragmentAccountError.setVisibility(View.GONE)
            // The request carries the banks only as their ids.
            val mutableList = selectedBanksList.map { it.getId() }
            val me2MeSetDefAccRequest = Me2MeSetDefAccRequest(
                accountId,
                ArrayList(mutableList)
            )
            me2MeSetDefAccRequest.addListener(Me2MeSetDefAccountListener(this))
            sendRequest(me2MeSetDefAccRequest)
        } else {
            binding.me2MeSetDefAccountFragmentAccountError.setVisibility(View.VISIBLE)
        }
    }

    private fun initRecyclerView() {
        horizontalBankLogoAdapter = HorizontalBankLogoAdapter(callback)
        binding.me2MeSetDefAccountFragmentBanksList.adapter = horizontalBankLogoAdapter
        context?.let {
            // stackFromEnd lays items out from the end, and the observer also scrolls to the last
            // index, so the newest banks stay in view.
            binding.me2MeSetDefAccountFragmentBanksList.layoutManager = Me2MeSetDefAccountFragmentBanksLayoutManager(it).apply {
                stackFromEnd = true
            }
            // The decoration is added only while the list has none, since the binding is reused
            // across view recreation.
            if (binding.me2MeSetDefAccountFragmentBanksList.itemDecorationCount == 0) {
                binding.me2MeSetDefAccountFragmentBanksList.addItemDecoration(
                    HorizontalBankLogoAdapter.OverlapDecoration(
                        requireContext(),
                        R.dimen.padding_medium,
                    )
                )
            }
        }
    }

    private fun showData(selectedItemsData: List<SelectItem>) {
        // The adapter gets its own copy of the list.
        horizontalBankLogoAdapter.items = ArrayList(selectedItemsData)
    }

    private val callback: HorizontalBankLogoAdapter.Callback = object : HorizontalBankLogoAdapter.Callback {
        override fun selectItem(selectItem: SelectItem) {
            showSelectedBankFragment()
        }
    }

    private fun showSelectedBankFragment() {
        // The search screen receives the current selection so it can start from it.
        this.innerClick(SearchBankFragment.newInstance(true, selectedBanksList))
    }

    private fun showMessage(message: String?) {
        // A null or empty result string counts as success and shows a snackbar; any other text is
        // shown in a dialog.
        if (message.isNullOrEmpty()) {
            viewState?.let {
                Snackbar.make(
                    it.container,
                    getString(R.string.me2me_success_set_default_account),
                    Snackbar.LENGTH_LONG
                )
                    .show()
            }
        } else {
            SimpleDialogFragment
                .createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(message)
                .show()
        }
    }
}
