/*
 * Shows one free document or offer from a bank: its HTML body in a web view, attached files, a
 * remaining-days label, an image and the actions the user can take. onCreateView reads the
 * Document from the arguments. It then restores a saved FreeDocView, requests one with
 * GetFreeDocView, or, for online offers, renders straight from the Document. Each of these paths
 * ends in setAnswerData, which fills the web view, the attachments, the main button and the "don't
 * show" button. Actions reach onActionClick from the main button, the popup menu or
 * OfferActionPopup, and either send SendFreeDocRequest or open FreeDocActionFragment.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocView
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentFreeDocNewBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.forms.FileControl
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.dialog.OfferActionPopup
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateWithBtn
import ru.taltavia.faktura.multibank.util.DeepLinkOrExternalWebViewClient
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

@AndroidEntryPoint
class FreeDocDetailNewFragment :
    Hilt_FreeDocDetailNewFragment(),
    ViewStateWithBtn.Host,
    FileControl.IDownloadListener,
    PermissionUtils.Host,
    IFreeDocDetail,
    CustomNotificationBackInterface {

    companion object {
        const val ARG_DOC = "arg_doc_for_fragment_key"
        const val ARG_DOC_ANSWER = "arg_doc_answer_for_fragment_key"
        /**
         * Only the document goes into the arguments; the FreeDocView answer is fetched or restored
         * later in onCreateView.
         */
        fun newInstance(document: Document): Fragment {
            val fragment = FreeDocDetailNewFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_DOC, document)
            }
            return fragment
        }
    }

    /**
     * Read on first use; throws IllegalStateException when the arguments hold no document under
     * ARG_DOC.
     */
    private val freeDoc by lazy { checkNotNull(arguments?.getParcelable<Document>(ARG_DOC)) }
    private val viewModel: FreeDocDetailNewViewModel by viewModels()

    lateinit var binding: FragmentFreeDocNewBinding
    private lateinit var viewsState: ViewStateWithBtn
    /**
     * Null until the GetFreeDocView answer arrives or is restored from saved state, and stays null
     * for online offers, so setAnswerData falls back to the Document's own content.
     */
    private var freeDocView: FreeDocView? = null
    /**
     * Set by download before any permission callback reads it; reading it earlier throws because
     * it is lateinit.
     */
    private lateinit var hostControl: FileControl
    /**
     * Defaults to the normal back action; setFirstOffersBehavior swaps in another lambda.
     */
    internal var firstOffersBackBehavior: () -> Unit = {
        onBackPressed()
    }

    fun setFirstOffersBehavior(behavior: () -> Unit) {
        firstOffersBackBehavior = behavior
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id goes in before super.onCreate is called; a null id is stored as the string
        // "null".
        bundleInfo.putString("doc_id", freeDoc.id.toString())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {

        try {
            freeDoc
        } catch (e: IllegalStateException) {
            onBackPressed()
        }

        // The binding is kept across view recreations, so returning to this fragment reuses the
        // same views instead of inflating new ones.
        if (!this::binding.isInitialized) binding = FragmentFreeDocNewBinding.inflate(inflater, container, false)

        val rootView = binding.root
        viewsState = ViewStateWithBtn(rootView, savedState, true, R.id.btn, this)

        binding.webView.webViewClient = DeepLinkOrExternalWebViewClient()

        // Online offers carry everything needed in the Document itself, so no view request is sent
        // for them.
        if (!freeDoc.isOnlineOffer()) {
            // A FreeDocView saved by onSaveInstanceState avoids repeating the request after
            // recreation.
            val savedAnswer = savedState?.getParcelable<FreeDocView>(ARG_DOC_ANSWER)
            if (savedAnswer == null) {
                val id = freeDoc.id
                if (id != null) {
                    val request = GetFreeDocView(id)
                        .addListener(FreeDocViewListener(this))

                    // FreeDocViewListener stores the answer and calls setAnswerData when the
                    // request succeeds.
                    sendRequest(request)
                } else {
                    onBackPressed()
                }
            } else {
                freeDocView = savedAnswer
                setAnswerData()
            }
        } else {
            setAnswerData()
        }

        // Both values are nullable Booleans; only true on both updates the days label and loads
        // the image.
        if (freeDoc.fromBank == true && freeDoc.isOffer() == true) {
            val remainDays =
                freeDoc.getFormattedRemainDays(true)
            // When getFormattedRemainDays yields null the label is cleared; otherwise it takes
            // both the text and the color from the result.
            if (remainDays == null) {
                binding.limitDays.text = null
            } else {
                binding.limitDays.text = remainDays.text
                binding.limitDays.setTextColor(remainDays.color)
            }

            // New offers load image2Id through their own cache; the others load imageId at
            // DSF_IMG_SIZE.
            if (freeDoc.isNewOffer()) {
                ImageWorker.freeDocNewCache()
                    .loadImage(freeDoc.image2Id, binding.image)
            } else {
                ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
                    .loadImage(freeDoc.imageId, binding.image)
            }
        }

        binding.fragmentFreeDocDetailNewDontShowButton.setOnClickListener {
            // Without a document id the click does nothing.
            freeDoc.id?.let { viewModel.onDontShowButtonClick(it) }
        }
        binding.arrowBack.setOnClickListener {
            Analytics.logEvent("FreeDocCloseClick")
            onBackPressed()
        }
        binding.mainContainer.setVisibility(View.VISIBLE)
        createMenu()
        observeContent()
        return binding.root
    }

    private fun observeContent() {
        val lifeOwner = viewLifecycleOwner
        lifeOwner.lifecycleScope.launch {
            // Bound to viewLifecycleOwner, so the observer is dropped when this view is destroyed
            // and added again when the view is recreated.
            viewModel.dontShowLiveData.observe(
                viewLifecycleOwner,
                FreeDocDetailNewFragmentFunctionObserver(
                    FreeDocDetailNewFragmentDontShowButtonHider(this@FreeDocDetailNewFragment)
                )
            )
        }
    }

    /**
     * Instead of leaving directly, asks for unread notification info and lets
     * OnBackHaveUnreadListener decide what follows.
     */
    override fun customBackBehaviour() {
        sendRequest(
            GetHaveUnreadNotificationInfo().addListener(
                OnBackHaveUnreadListener(
                    this
                )
            ), false
        )
    }

    /**
     * Builds the overflow popup; menuContainer is made visible only when a chat item or a
     * secondary action is added.
     */
    private fun createMenu() {
        val popupMenu = PopupMenu(requireContext(), binding.menuContainer)
        if (FakturaApp.isAbsolut()) {
            val selectedBankSettings = BanksHelper.getSelectedBankSettings()
            val drawerMenu = drawerMenu
            // The chat entry needs all three: a selected bank, chat enabled for it and a logged-in
            // drawer menu.
            if (selectedBankSettings != null && selectedBankSettings.isChatEnabled && drawerMenu != null && drawerMenu.isLogged) {
                popupMenu.menuInflater.inflate(R.menu.menu_chat, popupMenu.menu)
                binding.menuContainer.setVisibility(true)
            }
        } else {
            popupMenu.menuInflater.inflate(R.menu.empty_menu, popupMenu.menu)
        }
        if (isShowAnswerBtn && freeDoc.hasSecondaryActions()) {
            val actions = freeDoc.actions
            if (actions != null) {
                // The index in actions is used as the menu item id, so the click listener can map
                // back by index. Example: with three actions where the one at index 1 is default,
                // items get ids 0 and 2 in that order, and tapping id 2 runs actions[2].
                for (i in actions.indices) {
                    val (_, name, isDefault) = actions[i]
                    if (isDefault != true) {
                        popupMenu.menu.add(
                            Menu.NONE,
                            i,
                            popupMenu.menu.size(),
                            name
                        )
                        binding.menuContainer.setVisibility(true)
                    }
                }
            }
        }
        popupMenu.setOnMenuItemClickListener { item: MenuItem? ->
            val actions = freeDoc.actions
            // Index ids are checked first and must be below actions.size; any other id is compared
            // with the chat button id.
            if (actions != null && item != null && item.itemId < actions.size) {
                onActionClick(actions[item.itemId])
                return@setOnMenuItemClickListener true
            } else if (item?.itemId == R.id.chat_btn) {
                val baseActivity = activity as BaseActivity?
                baseActivity?.innerClick(ChatFragment(), null)
                return@setOnMenuItemClickListener true
            }
            false
        }
        binding.menuContainer.setOnClickListener { popupMenu.show() }
    }

    override fun setTitle() {
        setTitle(getString(R.string.empty))
    }

    /**
     * Recomputed on every read from the currently selected bank, so nothing is cached between
     * calls.
     */
    private val isShowAnswerBtn: Boolean
        get() {
            val selectedBankSettings = BanksHelper.getSelectedBankSettings()
            return selectedBankSettings != null && selectedBankSettings.canCreateFreeDocs() && freeDoc.canAnswered()
        }

    override fun onBtnClick() {
        // setAnswerData stores the default action in the button tag; with no default action the
        // tag stays null and the user picks from OfferActionPopup instead.
        val action = viewsState.btn.tag as Item?
        if (action != null) {
            onActionClick(action)
        } else {
            showDialog(OfferActionPopup.newInstance(freeDoc, this))
        }
    }

    override fun onActionClick(item: Item) {
        Analytics.logEventWithInfo("offer_action_click", freeDoc.id.toString())

        val docTypeId = item.docTypeId
        // Only an online offer whose action has a docTypeId is sent directly; everything else
        // opens FreeDocActionFragment, which needs a document id.
        if (freeDoc.isOnlineOffer() && docTypeId != null) {
            val request = SendFreeDocRequest(freeDoc.onlineOfferId, docTypeId)
                .addListener(verifyListener)
            sendRequest(request)
        } else {
            //переход к экрану действия по документу
            val id = freeDoc.id
            if (id != null) {
                innerClick(
                    FreeDocActionFragment.newInstance(
                        item,
                        id
                    )
                )
            } else {
                onBackPressed()
            }
        }
    }

    protected class FreeDocViewListener(fragment: FreeDocDetailNewFragment) :
        InsteadOfContentRequestListener<FreeDocDetailNewFragment>(fragment, null) {

        override fun setBundle(resultData: Bundle) {
            // The answer is read from the result bundle under a fixed key; if it is missing,
            // freeDocView becomes null and setAnswerData shows the Document content.
            fragment.freeDocView =
                resultData.getParcelable("com.ftc.faktura.extra.FreeDocAnswerResponse")
            fragment.setAnswerData()
        }
    }

    private fun setAnswerData() {
        // Picks the HTML: a non-empty htmlView from the answer, otherwise the Document content,
        // otherwise an empty string. Example: an answer with htmlView "" and Document content
        // "<p>Hi</p>" renders "<p>Hi</p>".
        var html = freeDocView?.let {
            if (!TextUtils.isEmpty(it.htmlView)) it.htmlView ?: ""
            else freeDoc.content ?: ""
        } ?: freeDoc.content ?: ""
        binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)

        // Cleared first so a repeated call, as when the kept binding is filled again on view
        // recreation, doesn't add the attachments twice.
        binding.attachContainer.removeAllViews()
        freeDocView?.fileNames?.let {
            // One FileControl per file name, given its position i; with a null document id the
            // control is added without a download mode.
            for (i in it.indices) {
                val fileControl = FileControl(context)
                val id = freeDoc.id
                if (id != null) {
                    fileControl.setDownloadMode(
                        "FREE_DOC",
                        it[i],
                        id,
                        i
                    )
                }
                fileControl.setFragment(this)
                binding.attachContainer.addView(fileControl)
            }
        }

        viewsState.setContentShow()

        // The main button appears only for bank documents the user may answer; its text changes
        // only when a default action exists.
        if (freeDoc.fromBank == true && isShowAnswerBtn) {
            viewsState.setBtnShow()
            val action = freeDoc.getDefaultAction()

            if (action != null) {
                viewsState.btn.tag = action
                viewsState.setBtnText(action.name)
            }
        }

        // With no answer, as for online offers, the visibility of the "don't show" button is left
        // as it is.
        freeDocView?.let {
            binding.fragmentFreeDocDetailNewDontShowButton.setVisibility(
                it.isDontShowButtonEnabled
            )
        }
    }

    override fun getConfirmMessage(): String {
        return getString(if (freeDoc.isOnlineOffer()) R.string.online_offer_complete else R.string.doc_complete)
    }

    /**
     * Called by a FileControl; the control is stored first because getPermission, getDeniedText
     * and action all read it during PermissionUtils.safeCalledAction.
     */
    override fun download(control: FileControl) {
        hostControl = control
        PermissionUtils.safeCalledAction(this)
    }

    override fun getPermission(): String {
        return hostControl.permission
    }

    override fun getDeniedText(): Int {
        return hostControl.deniedText
    }

    override fun action() {
        hostControl.action()
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission outcome is logged before PermissionUtils handles the result.
        PermissionAnalyticEvent.sendPermissionEvent(
            permissions,
            grantResults,
            analyticsFragmentName
        )
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getViewState(): ViewState {
        return viewsState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved even when null; onCreateView then treats it as absent and requests the view again.
        outState.putParcelable(ARG_DOC_ANSWER, freeDocView)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_dsf_detail_from_bank", null)
    }
}
