/*
 * Shows one free document or bank offer: its HTML content, attached files, a main action button
 * and a popup menu of secondary actions. The document comes from fragment arguments. For ordinary
 * documents the server view is restored from saved state or fetched with GetFreeDocView, and
 * FreeDocViewListener then calls setAnswerData. Online offers render straight from the document's
 * own content. Actions either send SendFreeDocRequest or open FreeDocActionFragment. File
 * downloads go through PermissionUtils, with hostControl holding the FileControl that asked.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.size
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocView
import ru.taltavia.faktura.multibank.api.datadroid.request.SendFreeDocRequest
import ru.taltavia.faktura.multibank.databinding.FragmentFreeDocGraphicBinding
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
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.PermissionAnalyticEvent
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.stub.getSafeAnswerJsonAsString

/**
 * Also acts as the permission host for attachment downloads and as the IFreeDocDetail target for
 * the offer action popup.
 */
@AndroidEntryPoint
class FreeDocDetailGraphicFragment : Hilt_FreeDocDetailGraphicFragment(), ViewStateWithBtn.Host,
    FileControl.IDownloadListener, PermissionUtils.Host, IFreeDocDetail, CustomNotificationBackInterface {

    lateinit var binding: FragmentFreeDocGraphicBinding

    private val viewModel: FreeDocDetailNewViewModel by viewModels()

    /**
     * Server view of the document; null until the request answers or saved state restores it.
     */
    private var freeDocView: FreeDocView? = null
    private val freeDoc: Document by lazy {
        // Throws IllegalStateException when the arguments have no document under ARG_DOC, so the
        // first read of freeDoc is where a missing argument fails.
        arguments?.getParcelable<Document>(ARG_DOC) ?: error("Required value was null.")
    }
    /**
     * Rebuilt on every onCreateView, while binding may be reused.
     */
    private lateinit var viewsState: ViewStateWithBtn
    private lateinit var hostControl: FileControl
    /**
     * Set to false once HTML content is shown, so a later createMenu skips the secondary actions.
     */
    private var showActionsInMenu: Boolean = true
    internal var firstOffersBackBehavior: () -> Unit = {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is the first read of freeDoc, before super.onCreate; a null id is stored as the
        // text "null".
        bundleInfo.putString("doc_id", freeDoc.id.toString())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View? {
        // без документа в аргументах закрываем экран
        try {
            // Reading the lazy property forces it to resolve, so a missing argument surfaces here.
            freeDoc
        } catch (e: IllegalStateException) {
            onBackPressed()
        }

        // Keeps the inflated layout when the view is recreated, for example on return from the
        // back stack, so views added earlier stay in it.
        if (!::binding.isInitialized) {
            binding = FragmentFreeDocGraphicBinding.inflate(inflater, container, false)
        }
        val view = binding.root
        viewsState = ViewStateWithBtn(view, savedState, true, R.id.btn, this)
        binding.webView.webViewClient = DeepLinkOrExternalWebViewClient()
        // Ordinary documents need the server view, online offers do not. Saved state avoids
        // repeating the request after recreation.
        if (!freeDoc.isOnlineOffer()) {
            savedState?.getParcelable<FreeDocView>(ARG_DOC_ANSWER)?.let {
                freeDocView = it
                setAnswerData()
            } ?: run {
                freeDoc.id?.let { docId ->
                    sendRequest(GetFreeDocView(docId).addListener(FreeDocViewListener(this)))
                } ?: run {
                    onBackPressed()
                }
            }
        } else {
            setAnswerData()
        }
        // The limit text and picture apply only to offers from the bank. New offers load image2Id
        // through freeDocNewCache; older ones load imageId at DSF_IMG_SIZE.
        if (freeDoc.fromBank == true && freeDoc.isOffer() == true) {
            binding.limitDays.text = freeDoc.getFormattedRemainDays(true)?.text

            if (freeDoc.isNewOffer()) {
                ImageWorker.freeDocNewCache().loadImage(freeDoc.image2Id, binding.image)
            } else {
                ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
                    .loadImage(freeDoc.imageId, binding.image)
            }
        }
        binding.fragmentFreeDocDetailGraphicDontShowButton.setOnClickListener {
            freeDoc.id?.let { docId -> viewModel.onDontShowButtonClick(docId) }
        }

        binding.arrowBack.setOnClickListener {
            Analytics.logEvent("FreeDocCloseClick")
            onBackPressed()
        }
        binding.content.setVisibility(View.VISIBLE)
        // Built after the synchronous setAnswerData paths, so HTML content already disables the
        // menu actions. When the view arrives later by request, setAnswerData hides menuContainer
        // afterwards instead.
        createMenu()
        observeContent()
        return binding.root
    }

    private fun observeContent() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to viewLifecycleOwner, so emissions stop once the view is destroyed.
            viewModel.dontShowLiveData.observe(
                viewLifecycleOwner,
                FreeDocDetailGraphicFragmentFunctionObserver(
                    FreeDocDetailGraphicFragmentDontShowButtonHider(this@FreeDocDetailGraphicFragment)
                )
            )
        }
    }

    override fun customBackBehaviour() {
        sendRequest(
            GetHaveUnreadNotificationInfo()
                .addListener(OnBackHaveUnreadListener(this)), false
        )
    }

    private fun createMenu() {
        val popupMenu = PopupMenu(requireContext(), binding.menuContainer)
        // For that bank the chat item appears only when chat is enabled and drawerMenu reports a
        // logged-in user. Other builds get an empty menu, so the container stays as the layout
        // sets it.
        if (FakturaApp.isAbsolut()) {
            val bankSettings = BanksHelper.getSelectedBankSettings()
            val drawerMenuData = drawerMenu
            if (bankSettings?.isChatEnabled == true
                && drawerMenuData != null
                && drawerMenuData.isLogged
            ) {
                popupMenu.menuInflater.inflate(R.menu.menu_chat, popupMenu.menu)
                binding.menuContainer.setVisibility(true)
            }
        } else {
            popupMenu.menuInflater.inflate(R.menu.empty_menu, popupMenu.menu)
        }

        if (isShowAnswerBtn() && freeDoc.hasSecondaryActions() && showActionsInMenu) {
            // Each non-main action becomes an item whose id is its index in actions, appended
            // after the existing items. For example, actions [main, A, B] give ids 1 and 2.
            freeDoc.actions?.forEachIndexed { index, (_, name, isMain) ->
                if (isMain != true) {
                    popupMenu.menu.add(0, index, popupMenu.menu.size, name)
                    binding.menuContainer.setVisibility(true)
                }
            }
        }
        popupMenu.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
                freeDoc.actions?.let {
                    // Ids below the actions count map back to the action at that index. This is
                    // checked before the chat id.
                    if (menuItem != null && menuItem.itemId < it.size) {
                        onActionClick(it[menuItem.itemId])
                        return true
                    }
                }
                return if (menuItem?.itemId == R.id.chat_btn) {
                    (activity as BaseActivity?)?.innerClick(ChatFragment(), null)
                    true
                } else {
                    false
                }
            }
        })
        binding.menuContainer.setOnClickListener { popupMenu.show() }
    }

    override fun setTitle() {
        setTitle(getString(R.string.empty))
    }

    /**
     * Both the selected bank must allow creating free documents and the document itself must
     * accept answers.
     */
    private fun isShowAnswerBtn(): Boolean {
        return BanksHelper.getSelectedBankSettings()?.canCreateFreeDocs() == true &&
            freeDoc.canAnswered()
    }

    override fun onBtnClick() {
        // The tag holds the default action set in setAnswerData. Without one, the user picks from
        // OfferActionPopup instead.
        val action = viewsState.btn.tag as Item?
        if (action != null) onActionClick(action)
        else showDialog(OfferActionPopup.newInstance(freeDoc, this))
    }

    override fun onActionClick(item: Item) {
        Analytics.logEventWithInfo("offer_action_click", freeDoc.id.toString())
        // Online offers with a document type are sent directly by onlineOfferId. All other cases
        // open the action screen, which needs the document id, and the screen closes if it is
        // null.
        if (freeDoc.isOnlineOffer() && item.docTypeId != null) {
            sendRequest(
                SendFreeDocRequest(freeDoc.onlineOfferId, item.docTypeId)
                    .addListener(verifyListener)
            )
        } else {
            freeDoc.id?.let { docId ->
                innerClick(FreeDocActionFragment.newInstance(item, docId))
            } ?: run {
                onBackPressed()
            }
        }
    }

    private fun setAnswerData() {
        // The server HTML wins when present and non-empty, then the document content, then "". For
        // example, an empty htmlView with content "<p>x</p>" gives "<p>x</p>".
        val htmlString =
            (if (freeDocView != null && !TextUtils.isEmpty(freeDocView?.htmlView)) freeDocView?.htmlView else freeDoc.content) ?: ""
        binding.graphicPPGradient.setVisibility(
            if (freeDoc.isMask == true) View.VISIBLE else View.GONE
        )
        // Cleared first because this can run again on the same reused binding, which would
        // otherwise duplicate attachments.
        binding.attachContainer.removeAllViews()
        freeDocView?.fileNames?.forEachIndexed { index, fileName ->
            val fileControl = FileControl(context)
            // The index tells each control which file of the document it downloads.
            freeDoc.id?.let { docId -> fileControl.setDownloadMode("FREE_DOC", fileName, docId, index) }
            fileControl.setFragment(this)
            binding.attachContainer.addView(fileControl)
        }
        viewsState.setContentShow()
        binding.freeDocButnsBlock.setVisibility(true)

        // The main button is shown only for bank documents that may be answered, labelled with the
        // default action if there is one.
        if (freeDoc.fromBank == true && isShowAnswerBtn()) {
            viewsState.setBtnShow()
            freeDoc.getDefaultAction()?.let {
                viewsState.btn.tag = it
                viewsState.setBtnText(it.name)
            }
        }

        // Without a server view the don't-show button keeps its current visibility.
        freeDocView?.apply { binding.fragmentFreeDocDetailGraphicDontShowButton.setVisibility(isDontShowButtonEnabled) }
        // HTML content carries its own buttons, so the native button and menu are hidden while it
        // shows.
        if (htmlString.isNotEmpty()) {
            setHtmlToWebView(htmlString)
            binding.btn.setVisibility(View.GONE)
            binding.menuContainer.setVisibility(View.GONE)
            showActionsInMenu = false
        } else {
            binding.btn.setVisibility(View.VISIBLE)
        }
    }

    private fun setHtmlToWebView(btnHtml: String) {
        // A background colour of 0 is fully transparent, letting the layout behind show through.
        binding.webView.setBackgroundColor(0)
        // The raw template is loaded by name, and the placeholder is swapped for the document
        // HTML. It is loaded with a null base URL and read as UTF-8.
        binding.webView.loadDataWithBaseURL(
            null, getSafeAnswerJsonAsString(HTML_TEMPLATE_RAW_FILE_NAME)
                .replace(BTN_PLACEHOLDER, btnHtml),
            "text/html", "UTF-8", null
        )
        binding.webView.setVisibility(View.VISIBLE)
    }

    override fun getConfirmMessage(): String {
        // The text differs for online offers and ordinary documents.
        return getString(if (freeDoc.isOnlineOffer()) R.string.online_offer_complete else R.string.doc_complete)
    }

    override fun download(control: FileControl) {
        // Must be set before PermissionUtils calls back getPermission, getDeniedText or action,
        // which all read it.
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
        // The permission result is logged first, then handed to PermissionUtils, which decides
        // whether action runs.
        PermissionAnalyticEvent.sendPermissionEvent(permissions, grantResults, analyticsFragmentName)
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getViewState(): ViewState {
        return viewsState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May store null when the view never loaded, in which case the next onCreateView requests
        // it again.
        outState.putParcelable(ARG_DOC_ANSWER, freeDocView)
    }

    protected class FreeDocViewListener(fragment: FreeDocDetailGraphicFragment) :
        InsteadOfContentRequestListener<FreeDocDetailGraphicFragment>(fragment, null) {
        override fun setBundle(resultData: Bundle) {
            // The answer parcel is read under this extra key and shown at once.
            fragment.freeDocView = resultData.getParcelable("com.ftc.faktura.extra.FreeDocAnswerResponse")
            fragment.setAnswerData()
        }
    }

    /**
     * Replaces the default back behaviour, which just calls onBackPressed.
     */
    fun setFirstOffersBehavior(behavior: () -> Unit) {
        this.firstOffersBackBehavior = behavior
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_dsf_detail_from_bank", null)
    }

    companion object {

        const val ARG_DOC = "arg_doc_for_fragment_key"
        const val ARG_DOC_ANSWER = "arg_doc_answer_for_fragment_key"
        /**
         * Marker in the HTML template that is replaced by the document's HTML.
         */
        const val BTN_PLACEHOLDER = "__FOR_HREF_LIKE_BTN__"
        const val HTML_TEMPLATE_RAW_FILE_NAME = "html_template_for_href_grapf_pp"

        /**
         * Creates the fragment and places the document under ARG_DOC, which freeDoc requires.
         */
        fun newInstance(doc: Document): Fragment {
            val fragment = FreeDocDetailGraphicFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_DOC, doc)
            fragment.arguments = bundle
            return fragment
        }
    }
}
