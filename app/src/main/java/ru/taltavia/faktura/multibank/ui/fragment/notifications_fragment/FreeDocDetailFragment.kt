/*
 * Shows one free-form document: its header, an optional parent document, its HTML body,
 * attachments, state and available actions. onCreateView reads the Document from the arguments,
 * then does one of three things: it restores a FreeDocView saved by onSaveInstanceState, requests
 * one with GetFreeDocView (whose listener stores it and calls setAnswerData), or, for online
 * offers, renders straight from the Document. setAnswerData fills the web view, attachment
 * controls, main button and state view once the detail is known. The default action drives the
 * main button and the other actions go into a popup menu; both paths end in onActionClick. File
 * downloads go through PermissionUtils, which calls back here for the permission and the action of
 * the FileControl that last asked to download.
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
import ru.taltavia.faktura.multibank.databinding.FragmentFreeDocBinding
import ru.taltavia.faktura.multibank.databinding.ParentDocLayoutBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.forms.FileControl
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocView
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.dialog.OfferActionPopup
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.ui.fragment.ChatFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocActionFragment
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface
import ru.taltavia.faktura.multibank.ui.view.StateView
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

/**
 * Фрагмент для отображеня сообщения из ДСФ.
 */
@AndroidEntryPoint
@Suppress("TooManyFunctions")
class FreeDocDetailFragment :
    Hilt_FreeDocDetailFragment(),
    ViewStateWithBtn.Host,
    FileControl.IDownloadListener,
    PermissionUtils.Host,
    IFreeDocDetail,
    CustomNotificationBackInterface {

    /**
     * Public and lateinit so the same inflated layout can be kept across view recreation;
     * onCreateView inflates it only on the first call.
     */
    lateinit var binding: FragmentFreeDocBinding
    /**
     * Set by download before PermissionUtils is invoked; getPermission, getDeniedText and action
     * read it, so calling them before any download throws for an uninitialised lateinit.
     */
    private lateinit var hostControl: FileControl
    /**
     * Detail loaded from the server or restored from saved state; it stays null for online offers,
     * where the body comes from the Document itself.
     */
    private var freeDocView: FreeDocView? = null
    /**
     * checkNotNull throws IllegalStateException when the argument is missing; the first read in
     * onCreateView catches that case.
     */
    private val freeDoc: Document by lazy { checkNotNull(arguments?.getParcelable<Document>(ARG_DOC)) }
    private lateinit var viewsState: ViewStateWithBtn
    private val viewModel: FreeDocDetailViewModel by viewModels()

    /**
     * Defaults to this fragment's own back navigation and can be replaced with
     * setFirstOffersBehavior.
     */
    var firstOffersBackBehavior: () -> Unit = ::onBackPressed

    fun setFirstOffersBehavior(behavior: () -> Unit) {
        this.firstOffersBackBehavior = behavior
    }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        // Forces the lazy argument read early, so a missing Document turns into back navigation
        // instead of a crash at this point.
        try {
            freeDoc
        } catch (e: IllegalStateException) {
            onBackPressed()
        }

        // The binding is reused if the view is recreated while the fragment instance survives,
        // such as when it returns from the back stack. Because of this, containers below are
        // cleared before views are added to them.
        if (!::binding.isInitialized) {
            binding = FragmentFreeDocBinding.inflate(inflater, container, false)
        }
        val root = binding.root

        // Passing this as the host routes clicks on R.id.btn to onBtnClick.
        viewsState = ViewStateWithBtn(root, savedState, true, R.id.btn, this)

        binding.webView.webViewClient = DeepLinkOrExternalWebViewClient()

        // Online offers carry their content in the Document, so no detail request is made for
        // them.
        if (!freeDoc.isOnlineOffer()) {
            val freeDocViewSaved: FreeDocView? = savedState?.getParcelable(ARG_DOC_ANSWER)
            if (freeDocViewSaved == null) {
                // Without a document id there is nothing to request, so the screen navigates back.
                freeDoc.id?.let { sendRequest(
                    GetFreeDocView(it).addListener(FreeDocViewListener(this)),
                ) } ?: onBackPressed()
            } else {
                freeDocView = freeDocViewSaved
                setAnswerData()
            }
        } else {
            setAnswerData()
        }

        // A null result clears the date text; otherwise both the text and its colour come from the
        // formatted value.
        val formattedRemainDays = freeDoc.getFormattedRemainDays(false)
        if (formattedRemainDays == null) {
            binding.date.text = null
        } else {
            with(binding.date) {
                text = formattedRemainDays.text
                setTextColor(formattedRemainDays.color)
            }
        }

        // New offers load by image2Id from the "new" cache and older ones by imageId at
        // DSF_IMG_SIZE; each path runs only when its feature toggle is on. setIcon below writes to
        // the same image view afterwards.
        if (freeDoc.isNewOffer()) {
            if (FeatureToggleHelper.isEnableFreeDocNewCache) {
                ImageWorker.freeDocNewCache().loadImage(freeDoc.image2Id, binding.image)
            }
        } else {
            if (FeatureToggleHelper.isEnableFreeDocCache) {
                ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE).loadImage(freeDoc.imageId, binding.image)
            }
        }

        binding.state.setLinearLayoutGravityEnd()
        binding.state.setOnClickListener {
            // Opens the child document as another detail screen on the back stack; nothing happens
            // when there is no child.
            freeDoc.childDoc?.let { (activity as MainActivity).addToBackStack(null, newInstance(it), this, true) }
        }
        val worker = ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
        setIcon(worker)
        binding.title.text = freeDoc.getListName(requireContext())
        val parentDoc = freeDoc.parentDoc
        // The "answered" mark is shown only for a reply the user sent, that is, a document with a
        // parent that did not come from the bank.
        if (parentDoc != null && freeDoc.fromBank != true) {
            binding.answered.visibility = View.VISIBLE
        } else {
            binding.answered.visibility = View.GONE
        }
        // Bank documents have no user-visible send state, so the state view is hidden for them.
        if (freeDoc.fromBank == true) {
            binding.state.visibility = View.GONE
        } else {
            binding.state.setState(freeDoc.state_2)
            binding.state.visibility = View.VISIBLE
        }
        if (parentDoc != null) {
            // Inflated without attaching, then added by hand after the container is cleared, so a
            // reused binding never holds two parent views.
            val parentDocBinding = ParentDocLayoutBinding.inflate(inflater, container, false)
            // Same icon rules as setIcon, applied to the parent: received bank message, offer with
            // a list image, sent message, or no icon.
            if (parentDoc.fromBank == true && parentDoc.offer != true) {
                parentDocBinding.image.visibility = View.VISIBLE
                parentDocBinding.image.setImageResource(R.drawable.ic_take_doc_message)
            } else if (parentDoc.offer == true && parentDoc.hasImageInList()) {
                parentDocBinding.image.visibility = View.VISIBLE
                worker.loadImage(parentDoc.imageId1, parentDocBinding.image)
            } else if (parentDoc.fromBank != true) {
                parentDocBinding.image.visibility = View.VISIBLE
                parentDocBinding.image.setImageResource(R.drawable.ic_send_doc_message)
            } else {
                parentDocBinding.image.visibility = View.GONE
            }
            parentDocBinding.title.text = parentDoc.getListName(requireContext())

            val parentRemainDays = parentDoc.getFormattedRemainDays(false)
            if (parentRemainDays == null) {
                parentDocBinding.date.text = null
            } else {
                with(parentDocBinding.date) {
                    text = parentRemainDays.text
                    setTextColor(parentRemainDays.color)
                }
            }
            if (parentDoc.hasAttach()) {
                parentDocBinding.attach.visibility = View.VISIBLE
            } else {
                parentDocBinding.attach.visibility = View.GONE
            }
            // Marks the parent as answered when it is itself a reply, meaning its own parent
            // exists and did not come from the bank.
            if (parentDoc.parentDoc != null && parentDoc.parentDoc.fromBank != true) {
                parentDocBinding.answered.visibility = View.VISIBLE
            } else {
                parentDocBinding.answered.visibility = View.GONE
            }
            binding.parentDocContainer.removeAllViews()
            binding.parentDocContainer.addView(parentDocBinding.root)
        } else {
            // With no parent the container is hidden rather than left empty.
            binding.parentDocContainer.visibility = View.GONE
        }
        binding.arrowBack.setOnClickListener { onBackPressed() }
        createMenu()
        with(binding) {
            // A document without an id ignores the tap; otherwise the view model handles it and
            // dontShowLiveData reports back.
            fragmentFreeDocDetailDontShowButton.setOnClickListener {
                freeDoc.id?.let {
                    viewModel.onDontShowButtonClick(it)
                }
            }
        }
        observeContent()

        return binding.root
    }

    private fun setIcon(worker: ImageWorker) {
        // The branches are checked in order, so a bank message that is not an offer always gets
        // the received icon, even if it has list images.
        if (freeDoc.fromBank == true && freeDoc.offer != true) {
            binding.image.visibility = View.VISIBLE
            binding.image.setImageResource(R.drawable.ic_take_doc_message)
        } else if (freeDoc.offer == true && freeDoc.hasImageInList()) {
            binding.image.visibility = View.VISIBLE
            worker.loadImage(freeDoc.imageId1, binding.image)
        } else if (freeDoc.fromBank != true) {
            binding.image.visibility = View.VISIBLE
            binding.image.setImageResource(R.drawable.ic_send_doc_message)
        } else {
            binding.image.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        freeDoc.setChildForParent()
    }

    private fun observeContent() {
        // The LiveData observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dontShowLiveData.observe(
                viewLifecycleOwner,
                FreeDocDetailFragmentDontShowButtonHider(this@FreeDocDetailFragment),
            )
        }
    }

    /**
     * Instead of leaving directly, asks the server about unread notifications and lets
     * OnBackHaveUnreadListener decide what happens after the reply.
     */
    override fun customBackBehaviour() {
        sendRequest(
            GetHaveUnreadNotificationInfo()
                .addListener(OnBackHaveUnreadListener(this)),
            false,
        )
    }

    private fun isShowAnswerBtn(): Boolean {
        // Answering needs both the selected bank to allow creating free documents and the document
        // to accept answers; missing bank settings count as not allowed.
        val setting = BanksHelper.getSelectedBankSettings()
        return (setting?.canCreateFreeDocs() == true) &&
            (freeDoc.canAnswered())
    }

    private fun createMenu() {
        val context = requireContext()
        val menu = PopupMenu(context, binding.menuContainer)

        var hasSecondaryActions = false

        // Only this app flavour offers chat, and only when the bank enables it and the drawer menu
        // reports a logged-in user.
        if (FakturaApp.isAbsolut()) {
            val selectedBankSettings = BanksHelper.getSelectedBankSettings()
            val drawerMenu = getDrawerMenu()
            if (selectedBankSettings?.isChatEnabled == true &&
                drawerMenu != null &&
                drawerMenu.isLogged
            ) {
                menu.menuInflater.inflate(R.menu.menu_chat, menu.menu)
                hasSecondaryActions = true
            }
        } else {
            menu.menuInflater.inflate(R.menu.empty_menu, menu.menu)
        }

        // Secondary actions are offered only when answering is allowed at all.
        if (isShowAnswerBtn()) {
            if (freeDoc.hasSecondaryActions()) {
                freeDoc.actions?.forEachIndexed { index, item ->

                    // Скрываем второстепенное действие, если есть главное действие
                    if (item.def != true) {
                        // The item id is the action's index in freeDoc.actions, so the click
                        // listener can map it straight back; the order argument keeps list order.
                        menu.menu.add(Menu.NONE, index, menu.menu.size, item.name)
                        hasSecondaryActions = true
                    }
                }
            }
        }

        menu.setOnMenuItemClickListener { item: MenuItem? ->
            if (freeDoc.actions != null && item != null && item.itemId < freeDoc.actions!!.size) {
                onActionClick(freeDoc.actions!![item.itemId])
                true
            } else {
                // Returns true only for the chat entry; any other id is reported as not handled.
                item?.itemId == R.id.chat_btn && run {
                    val baseActivity: BaseActivity? = activity as BaseActivity?
                    baseActivity?.innerClick(ChatFragment(), null)
                    true
                }
            }
        }
        binding.menuContainer.setOnClickListener { menu.show() }
        // The menu button is shown only when at least one entry was added; this method never hides
        // it.
        if (hasSecondaryActions) {
            binding.menuContainer.setVisibility(true)
        }
    }

    override fun onBtnClick() {
        // setAnswerData stores the default action in the button's tag; with no tag the user picks
        // from OfferActionPopup instead.
        val item = viewsState.btn.tag as Item?
        item?.let {
            onActionClick(it)
        } ?: run {
            showDialog(OfferActionPopup.newInstance(freeDoc, this))
        }
    }

    override fun onActionClick(item: Item) {
        // An online offer with a doc type is sent to the server at once; everything else opens
        // FreeDocActionFragment for that action, or goes back when the document has no id.
        if (freeDoc.isOnlineOffer() && item.docTypeId != null) {
            sendRequest(
                SendFreeDocRequest(freeDoc.onlineOfferId, item.docTypeId!!.toLong())
                    .addListener(getVerifyListener()),
            )
        } else {
            freeDoc.id?.let {
                innerClick(FreeDocActionFragment.newInstance(item, it))
            } ?: onBackPressed()
        }
    }

    private fun setAnswerData() {
        // Falls back to the Document's own content when no detail was loaded or its HTML is empty,
        // and to an empty page when both are missing.
        val htmlView = if (freeDocView == null || TextUtils.isEmpty(freeDocView?.htmlView)) {
            freeDoc.content.orEmpty()
        } else {
            freeDocView?.htmlView.orEmpty()
        }
        binding.webView.loadDataWithBaseURL(
            null,
            htmlView,
            "text/html",
            "UTF-8",
            null,
        )
        // One FileControl is added per attachment, and its index identifies the file within the
        // document. The container is cleared first, so a second call does not append duplicates.
        binding.attachContainer.removeAllViews()
        // Downloads are set up only when the document has an id; without one the control is still
        // added but gets no download mode.
        freeDocView?.fileNames?.forEachIndexed { index, fileName ->
            FileControl(context).also {
                freeDoc.id?.let { id ->
                    it.setDownloadMode("FREE_DOC", fileName, id, index)
                }
                it.setFragment(this@FreeDocDetailFragment)
                binding.attachContainer.addView(it)
            }
        }

        viewsState.setContentShow()
        val stateView = viewsState.content.findViewById<StateView>(R.id.state)
        // Bank documents hide the state and may show the main button labelled with the default
        // action; user documents get their state history once the detail is loaded.
        if (freeDoc.fromBank == true) {
            stateView.setVisibility(false)
            if (isShowAnswerBtn()) {
                viewsState.setBtnShow()

                freeDoc.getDefaultAction()?.let {
                    viewsState.btn.tag = it
                    viewsState.setBtnText(it.name)
                }
            }
        } else if (freeDocView != null) {
            // Relies on the Document also implementing StateView.StateChangeable; the cast fails
            // otherwise.
            stateView.setStates(freeDoc as StateView.StateChangeable, freeDocView?.states, activity)
            stateView.setVisibility(true)
        }

        freeDocView?.let {
            // The don't-show button follows the server flag, but only after a detail was loaded;
            // online offers leave it unchanged.
            binding.fragmentFreeDocDetailDontShowButton.setVisibility(it.isDontShowButtonEnabled)
        }
    }

    override fun getConfirmMessage(): String {
        return getString(if (freeDoc.isOnlineOffer()) R.string.online_offer_complete else R.string.doc_complete)
    }

    override fun download(control: FileControl) {
        // The control is stored first because PermissionUtils calls getPermission, getDeniedText
        // and action, which all read it.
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
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // The permission result is logged to analytics before PermissionUtils decides whether to
        // run the stored action.
        PermissionAnalyticEvent.sendPermissionEvent(
            permissions,
            grantResults,
            analyticsFragmentName,
        )
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getViewState(): ViewState {
        return viewsState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the loaded detail lets onCreateView restore it without repeating GetFreeDocView;
        // a null value saves nothing useful and triggers a new request.
        outState.putParcelable(ARG_DOC_ANSWER, freeDocView)
    }

    override fun onScreenView() {
        // Bank documents and user documents are reported as separate screens.
        if (freeDoc.fromBank == true) {
            Analytics.onScreenView("screen_dsf_detail_from_bank", null)
        } else {
            Analytics.onScreenView("screen_dsf_detail", null)
        }
    }

    companion object {
        const val ARG_DOC = "arg_doc_for_fragment_key"
        const val ARG_DOC_ANSWER = "arg_doc_answer_for_fragment_key"

        /**
         * The Document travels as a Parcelable under ARG_DOC, which freeDoc reads lazily.
         */
        fun newInstance(document: Document): Fragment {
            val freeDocDetailFragment = FreeDocDetailFragment()
            val args = Bundle()
            args.putParcelable(ARG_DOC, document)
            freeDocDetailFragment.arguments = args
            return freeDocDetailFragment
        }
    }

    private class FreeDocViewListener(freeDocDetailFragment: FreeDocDetailFragment) :
        InsteadOfContentRequestListener<FreeDocDetailFragment>(freeDocDetailFragment, null) {

        override fun setBundle(resultData: Bundle) {
            // A null parcel leaves freeDocView null, so setAnswerData falls back to the Document's
            // own content.
            fragment.freeDocView = resultData.getParcelable("com.ftc.faktura.extra.FreeDocAnswerResponse")
            fragment.setAnswerData()
        }
    }
}
