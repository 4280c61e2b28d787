/*
 * Builds the profile screen: a menu list, avatar, user name, a bank switcher and a notifications
 * button with a Lottie animation. The menu comes from getData, which reads the selected bank
 * settings and app flags, and is handed to ProfileAdapter; taps come back through onClickItem,
 * which either starts a frame call point through the Hilt view model or opens a fragment with
 * innerClick. Results of frame calls arrive on a LiveData observed in onViewCreated, which shows
 * progress, an error dialog or the returned URL. Two view models are used side by side, one
 * injected through Koin and one through Hilt, plus an activity-scoped ProfileViewModel for name
 * and avatar changes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentProfileBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.network.frame_call_point.CallFramePointResult
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.adapter.BanksMenuAdapter
import ru.taltavia.faktura.multibank.ui.dialog.PickAvatarDialog
import ru.taltavia.faktura.multibank.ui.fragment.AboutAppFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.NotificationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment.SettingsProfileFragment
import ru.taltavia.faktura.multibank.ui.fragment.signed_documents.documents_for_sign_fragment.DocumentsForSignFragment
import ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.SubscriptionsFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster
import ru.taltavia.faktura.multibank.ui.view.DrawerMenuLayout
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.ContextMenuPlace
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.getBooleanFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.showContextMenu
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(), BanksMenuAdapter.ClickListener {
    private lateinit var binding: FragmentProfileBinding
    /**
     * Lazily resolved from Koin; supplies the auto-bank check and the count of documents waiting
     * for signature.
     */
    private val profileFragmentViewModel by inject<IProfileFragmentViewModel>()
    /**
     * Hilt view model scoped to this fragment; owns frame call points, the frame call results and
     * the unread-notifications flag.
     */
    private val profileFragmentHiltViewModel by viewModels<ProfileFragmentHiltViewModel>()

    /**
     * Rebuilt on every onCreateView around the current root, so progress calls always act on the
     * view now on screen.
     */
    private var viewState: ViewState? = null
    /**
     * Shown as the counter on the documents item; it stays 0 until the Koin view model posts a
     * non-null count.
     */
    private var documentsToSignNumber = 0

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated only once per fragment instance; when the view is created again
        // the same binding and its root are returned.
        if (!this::binding.isInitialized) {
            binding = FragmentProfileBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(binding.root, savedInstanceState, false)
        registerForContextMenu(binding.profileNotificationsButton)
        return binding.root
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        createBanksComboBox()

        binding.recyclerProfile.layoutManager = LinearLayoutManager(activity)
        val adapter = ProfileAdapter(false) { position, item ->
            onClickItem(position, item)
        }
        // Fills the adapter with the menu as it is now; it is rebuilt later whenever the documents
        // count changes.
        adapter.updateDataList(this.getData())
        binding.recyclerProfile.adapter = adapter

        // The hosting activity must implement DrawerMenuLayout.Host, or the cast throws
        // ClassCastException when the avatar is tapped.
        binding.avatar.setOnClickListener {
            (activity as DrawerMenuLayout.Host).showDialog(PickAvatarDialog())
        }

        // Scoped to the activity, so name and avatar changes made on other screens of the same
        // activity reach this observer.
        val userViewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        userViewModel.userNameLiveData.observe(viewLifecycleOwner) {
            binding.textUserName.text = it
        }
        // The emitted value is ignored; the avatar is always reloaded from the file on disk.
        userViewModel.userAvatarLiveData.observe(viewLifecycleOwner) {
            updateAvatar()
        }
        // Called once up front so the avatar is shown before the LiveData delivers anything.
        updateAvatar()
        createProfileToolBar()
        // Null counts are skipped; a new count is stored first and then the whole list is rebuilt
        // so the documents item shows it.
        profileFragmentViewModel.numberDocumentsToSignData().observe(viewLifecycleOwner) {
            it?.let {
                documentsToSignNumber = it
                (binding.recyclerProfile.adapter as ProfileAdapter).updateDataList(this.getData())
            }
        }
        // Receives the outcome of callFrame started in onClickItem: Progress shows the spinner,
        // Error hides it and shows a dialog, Success hides it and opens the URL.
        profileFragmentHiltViewModel.callFrameResultData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is CallFramePointResult.Error -> {
                    viewState?.progressHide()
                    showCustomErrorDialog(result.exception)
                }
                is CallFramePointResult.Progress -> viewState?.progressShow()
                is CallFramePointResult.Success -> {
                    viewState?.progressHide()
                    // Open mode "A" loads the URL inside the app's WebViewFragment; any other
                    // mode, null included, passes it to ActionUtils.actionView.
                    if (result.openMode == "A") {
                        innerClick(
                            WebViewFragment.newInstance(result.url, R.string.ab_title, false)
                        )
                    } else {
                        ActionUtils.actionView(context, result.url)
                    }
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Display order follows the order of the add calls. Example: for an auto bank whose settings
     * cannot create free documents, only settings, about and exit are added before the view model
     * appends its frame call points.
     */
    private fun getData(): ArrayList<SimpleImgAndTextRecourseModel> {
        val data = ArrayList<SimpleImgAndTextRecourseModel>()
        // Every bank-specific item sits inside this block, so none of them appears for an auto
        // bank.
        if (!profileFragmentViewModel.isAutoBank()) {
            val bankSettings = BanksHelper.getSelectedBankSettings()
            // The documents item is added when at least one of the three signing modes is on; null
            // settings add nothing.
            if (bankSettings != null && (bankSettings.isSignKonturReestroEnabled || bankSettings.isSignOnlineAbsEnabled || bankSettings.isPaperlessEnabled)) {
                val docItem: SimpleImgAndTextRecourseModel =
                    SimpleImgAndTextRecourseModel(R.drawable.ic_document, R.string.profile_item_doc, DOC_CLICK)
                docItem.number = documentsToSignNumber
                data.add(docItem)
            }
            if (BanksHelper.getSelectedBankSettings()?.isShowDocsSection == true) {
                data.add(SimpleImgAndTextRecourseModel(R.drawable.ic_document, R.string.free_docs, NOTICE_CLICK))
            }

            if (BanksHelper.getSelectedBankSettings()?.isAllowShowSubscriptionFragment == true) {
                data.add(SimpleImgAndTextRecourseModel(R.drawable.ic_subscriptions_accent_color, R.string.subscriptions, SUBS_CLICK))
            }

            if (BanksHelper.getSelectedBankSettings()?.isAllowShowProductShowcaseFragment == true) {
                data.add(SimpleImgAndTextRecourseModel(R.drawable.ic_new_product_profile, R.string.open_new_product, OPEN_CLICK))
            }

            // The tax deduction item depends only on FakturaApp.isNskbl(), not on the bank
            // settings.
            if (FakturaApp.isNskbl()) {
                data.add(
                    SimpleImgAndTextRecourseModel(R.drawable.ic_tax_deduction, R.string.profile_item_tax_deduction, TAX_DEDUCTION)
                )
            }

            // Both conditions must hold: FakturaApp.isNskbl() and the pensioner flag of the
            // selected bank.
            if (FakturaApp.isNskbl() && BanksHelper.getSelectedBankSettings()?.isShowSectionPensioner == true) {
                data.add(
                    SimpleImgAndTextRecourseModel(R.drawable.ic_self_employed, R.string.pensioners, PENSIONERS)
                )
            }

            if (BanksHelper.getSelectedBankSettings()?.isNpdEnable == true) {
                data.add(
                    SimpleImgAndTextRecourseModel(R.drawable.ic_self_employed, R.string.self_employed, SELF_EMPLOYED)
                )
            }
            if (FakturaApp.isNskbl() && BanksHelper.getSelectedBankSettings()?.isShowSectionIndividualEntrepreneur == true) {
                data.add(
                    SimpleImgAndTextRecourseModel(R.drawable.ic_self_employed, R.string.individual_entrepreneur, INDIVIDUAL_ENTREPRENEUR))
            }

            // Skipped when FakturaApp.isEtb() is true; otherwise the item appears only when the
            // URL is neither null nor empty.
            if (!FakturaApp.isEtb()) {
                val digitalProfileUrl = BanksHelper.getSelectedBankSettings()?.digitalProfileInfoUrl
                if (digitalProfileUrl?.isNotEmpty() == true) {
                    data.add(
                        SimpleImgAndTextRecourseModel(R.drawable.ic_gosuslugi, R.string.update_data_through_gosuslugi, GOSUSLUGI)
                    )
                }
            }
        }
        // Checked outside the auto-bank block, so this item can also appear for an auto bank.
        if (BanksHelper.getSelectedBankSettings()?.canCreateFreeDocs() == true) {
            data.add(SimpleImgAndTextRecourseModel(R.drawable.ic_new_application, R.string.submit_application, NEW_APPLICATION))
        }
        data.add(SimpleImgAndTextRecourseModel(R.drawable.ic_settings, R.string.settings, SETTINGS_CLICK))
        data.add(SimpleImgAndTextRecourseModel(R.drawable.ic_info, R.string.about_app, ABOUT_CLICK))
        data.add(SimpleImgAndTextRecourseModel(R.drawable.ic_exit, R.string.profile_item_exit, EXIT_CLICK))

        // The view model receives the built list and returns the list the adapter shows; items
        // carrying a frameCallPoint are handled separately in onClickItem.
        return profileFragmentHiltViewModel.addFrameCallPointToResultList(data)
    }

    /**
     * Items that carry a frame call point never reach the when below; for the rest the first
     * argument is matched against the click constants in the companion object.
     */
    private fun onClickItem(position: Int, simpleImgAndTextRecourseModel: SimpleImgAndTextRecourseModel?) {
        // Only starts the request; what happens next is decided by the callFrameResultData
        // observer in onViewCreated.
        if (simpleImgAndTextRecourseModel?.frameCallPoint != null) {
            val frameCallPoint: FrameCallPoint = simpleImgAndTextRecourseModel.frameCallPoint!!
            profileFragmentHiltViewModel.callFrame(frameCallPoint)
            val params = Bundle()
            params.putString("callPointName", simpleImgAndTextRecourseModel.name)
            // The analytics event records both the item name and the call point id as strings.
            params.putString("id", frameCallPoint.id.toString())
            Analytics.logEvent("fcp_call_point_profile", params)
        } else {
            when (position) {
                NOTICE_CLICK -> {
                    val params = Bundle()
                    params.putString("WAY", "from profile")
                    Analytics.logEvent("click_applications_and_messages", params)

                    innerClick(NotificationsFragment.newInstance())
                }
                SUBS_CLICK -> {
                    Analytics.logEvent("profile_screen_subscriptions")
                    innerClick(SubscriptionsFragment())
                }
                OPEN_CLICK -> {
                    val params = Bundle()
                    params.putString("WAY", "from profile")
                    Analytics.logEvent("click_add_new_product", params)
                    innerClick(ProductShowcaseFragment.newInstance())
                }
                DOC_CLICK -> {
                    Analytics.logEvent("profile_screen_docSign")
                    innerClick(DocumentsForSignFragment())
                }
                TAX_DEDUCTION -> {
                    Analytics.logEventPushWithParameter(
                        "taxDeduction",
                        "item_id",
                        StringUtils.getEnglishLocaleString(R.string.profile_title)
                    )
                    innerClick(WebViewFragment.newInstance(TAX_DEDUCTION_URL, R.string.profile_item_tax_deduction, false))
                }
                SETTINGS_CLICK -> {
                    Analytics.logEvent("profile_screen_settings")
                    innerClick(SettingsProfileFragment.newInstance())
                }
                ABOUT_CLICK -> {
                    Analytics.logEvent("profile_screen_aboutApp")
                    innerClick(AboutAppFragment.newInstance())
                }
                EXIT_CLICK -> {
                    Analytics.logEvent("profile_screen_exit")
                    (activity as MainActivity).onLogout(true, true)
                }
                SELF_EMPLOYED -> {
                    Analytics.logEventPushWithParameter(
                        "npd",
                        "section",
                        StringUtils.getEnglishLocaleString(R.string.profile_title).lowercase(Locale.ENGLISH)
                    )
                    // With FakturaApp.isNskbl() a landing page opens in a web view that handles
                    // PDFs and redirects; otherwise the dedicated self-employed fragment opens,
                    // flagged as opened from the profile with inner navigation.
                    if (FakturaApp.isNskbl()) {
                        innerClick(
                            WebViewFragment.newInstance("https://bank-landing.example/landing/index_self.html", R.string.self_employed, false)
                                .apply { setClientWithPDFAndRedirect(true) }
                        )
                    } else {
                        innerClick(SelfEmployedWebViewFragment().apply {
                            needInnerNavigation = true
                            isFromProfile = true
                        })
                    }
                }
                PENSIONERS -> {
                    Analytics.logEvent("profile_screen_pensioner")
                    innerClick(WebViewFragment.newInstance("https://bank-landing.example/landing/index_pens.html", R.string.pensioners, false).apply {
                        setClientWithPDFAndRedirect(true)
                    })
                }
                INDIVIDUAL_ENTREPRENEUR -> {
                    Analytics.logEvent("profile_screen_selfEntrepreneur")
                    innerClick(WebViewFragment.newInstance("https://bank-landing.example/landing/index_ip.html", R.string.individual_entrepreneur, false).apply {
                        setClientWithPDFAndRedirect(true)
                    })
                }
                GOSUSLUGI -> {
                    Analytics.logEventPushWithParameter(
                        "gosuslugi",
                        "item_id",
                        StringUtils.getEnglishLocaleString(R.string.profile_title)
                    )
                    // The URL is read again at tap time, so it follows the bank that is selected
                    // now rather than the one selected when the list was built.
                    val bankSettings = BanksHelper.getSelectedBankSettings()
                    innerClick(WebViewFragment.newInstance(bankSettings?.digitalProfileInfoUrl, R.string.update_data_through_gosuslugi, false).apply {
                        setClientWithPDFAndRedirect(true)
                    })
                }
                NEW_APPLICATION -> {
                    val params = Bundle()
                    params.putString("WAY", "from profile")
                    Analytics.logEvent("makeNewApplication", params)
                    innerClick(FreeDocTypesFragment())
                }
            }
        }
    }

    /**
     * A small avatar file saved by PickAvatarDialog takes priority; without it the placeholder
     * icon is shown.
     */
    private fun updateAvatar() {
        val file: File = PickAvatarDialog.getAvatarSmallFile(context)
        if (file.exists()) {
            binding.avatar.setImageBitmap(BitmapFactory.decodeFile(file.path))
        } else {
            binding.avatar.setImageResource(R.drawable.ic_photo)
        }
    }

    /**
     * Fills the context menu registered on the notifications button with the yes, no and
     * do-not-ask-again answers to the animation question.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = MenuInflater(requireContext())
        inflater.inflate(R.menu.context_menu, menu)
        menu.setHeaderTitle(getString(R.string.do_you_like_notification_animation))
    }

    /**
     * Each answer is only logged under one event name; the result of the superclass is returned as
     * is.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.yes -> {
                Analytics.logEventWithInfo(NOTIFICATION_STATISTIC_ANSWER, "yes")
            }
            R.id.no -> {
                Analytics.logEventWithInfo(NOTIFICATION_STATISTIC_ANSWER, "no")
            }
            R.id.dont_ask_again -> {
                Analytics.logEventWithInfo(NOTIFICATION_STATISTIC_ANSWER, "do_not_ask_again")
            }
        }
        return super.onContextItemSelected(item)
    }

    private fun createProfileToolBar() {
        registerForContextMenu(binding.profileNotificationsButton)
        val bankSettings = BanksHelper.getSelectedBankSettings()
        // && binds tighter than ||, so the button is visible when the docs section is enabled or
        // message history is enabled; null settings hide it.
        binding.profileNotificationsButton.setVisibility(
            bankSettings != null && bankSettings.isShowDocsSection || bankSettings?.isShowMessageHistory == true,
            true
        )
        if (binding.profileNotificationsButton.visibility == View.VISIBLE) {
            // A composition preloaded by LottieMaster is used when ready; otherwise the animation
            // is loaded from the raw resource, and analytics records which path was taken.
            LottieMaster.notificationLottieComposition?.let {
                Analytics.logEventWithInfo("animation_composition_initialized", "profile_notification")
                binding.profileNotificationsButton.setComposition(it)
            } ?: run {
                Analytics.logEventWithInfo("animation_composition_not_initialized", "profile_notification")
                binding.profileNotificationsButton.setAnimation(R.raw.notification_lottie)
            }
            binding.profileNotificationsButton.enableMergePathsForKitKatAndAbove(true)
        }
        // With unread items the animation plays only if the remote flag allows it, otherwise it is
        // parked on its last frame; with nothing unread it is reset to the first frame.
        profileFragmentHiltViewModel.getHaveUnread().observe(viewLifecycleOwner) {
            if (it) {
                if (getBooleanFromRemote("should_show_notification_animation")) {
                    binding.profileNotificationsButton.playAnimation()
                    val notificationWasShown = FakturaApp.getPrefs().getBoolean(CONTEXT_NOTIFICATION_WAS_SHOWN, false)
                    val shouldShowContextQuestion = getBooleanFromRemote(SHOULD_SHOW_CONTEXT_QUESTION)
                    // Если context menu еще не показывалось и удалённый флаг разрешает показать вопрос об анимации
                    if (!notificationWasShown && shouldShowContextQuestion) {
                        Analytics.logEvent(CONTEXT_NOTIFICATION_WAS_SHOWN)
                        showContextMenu(binding.profileNotificationsButton, ContextMenuPlace.LEFT_BOTTOM)
                        FakturaApp.getPrefs().edit().putBoolean(CONTEXT_NOTIFICATION_WAS_SHOWN, true).apply()
                    }
                } else {
                    binding.profileNotificationsButton.progress = 1.0f
                }
            } else {
                binding.profileNotificationsButton.progress = 0.0f
            }
        }

        binding.profileBackButton.setOnClickListener {
            onBackPressed()
        }
        binding.profileNotificationsButton.setOnClickListener {
            Analytics.logEventWithInfo("click_notifications", getAnalyticsFragmentName())
            // The animation is reset before navigating, so the button looks read even before the
            // unread flag changes.
            binding.profileNotificationsButton.progress = 0.0f
            innerClick(NotificationsFragment.newInstance())
        }
    }

    /**
     * One listener on both the bank icon and the bank name switches between the bank list and the
     * profile menu, so only one of them is visible at a time.
     */
    private fun createBanksComboBox() {
        val onClickListener = View.OnClickListener {
            if (binding.fragmentProfileBankList.visibility == View.VISIBLE) {
                binding.fragmentProfileBankList.visibility = View.GONE
                binding.recyclerProfile.visibility = View.VISIBLE
            } else {
                binding.fragmentProfileBankList.visibility = View.VISIBLE
                binding.recyclerProfile.visibility = View.GONE
            }
        }

        binding.fragmentProfileCurrentBank.setOnClickListener(onClickListener)
        binding.fragmentProfileCurrentBankName.setOnClickListener(onClickListener)

        val headBankInfos = BanksHelper.getHeadBankInfos()
        // The switcher appears only with two or more head banks; with zero or one the current-bank
        // row is hidden and the list gets no adapter.
        if (headBankInfos.size > 1) {
            binding.fragmentProfileBankList.adapter = BanksMenuAdapter(headBankInfos, this)
            context?.let { fragmentContext ->
                binding.fragmentProfileBankList.layoutManager = LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false)
            }
            binding.fragmentProfileCurrentBank.visibility = View.VISIBLE
            binding.fragmentProfileCurrentBankName.text = BanksHelper.getSelectedBankName()
        } else {
            binding.fragmentProfileCurrentBank.visibility = View.GONE
        }
    }

    /**
     * Clicking the name programmatically runs the toggle listener, which closes the open bank list
     * and shows the menu again; the app is told only when the bank really changed.
     */
    override fun onBankClick(bankChanged: Boolean) {
        binding.fragmentProfileCurrentBankName.callOnClick()
        if (bankChanged) {
            FakturaApp.getInstance().onBankChanged()
        }
    }

    /**
     * The click codes must stay distinct, since onClickItem routes on them and getData tags each
     * item with one.
     */
    companion object {
        private const val NOTICE_CLICK = 0
        private const val SUBS_CLICK = 1
        private const val OPEN_CLICK = 2
        private const val ABOUT_CLICK = 3
        const val SETTINGS_CLICK = 4
        private const val EXIT_CLICK = 5
        private const val TAX_DEDUCTION = 6
        private const val DOC_CLICK = 8
        private const val SELF_EMPLOYED = 9
        private const val PENSIONERS = 10
        private const val INDIVIDUAL_ENTREPRENEUR = 11
        private const val GOSUSLUGI = 12
        private const val NEW_APPLICATION = 13

        /**
         * Address loaded in the web view for the TAX_DEDUCTION item.
         */
        const val TAX_DEDUCTION_URL = "https://ndflka.ru/ref/23602"
        /**
         * Used both as the preference key that stops the animation question repeating and as the
         * analytics event logged when it is shown.
         */
        private const val CONTEXT_NOTIFICATION_WAS_SHOWN = "context_notification_was_shown"
        private const val NOTIFICATION_STATISTIC_ANSWER = "notification_statistic_answer"
        /**
         * Name of the remote boolean that must be true before the animation question is shown.
         */
        private const val SHOULD_SHOW_CONTEXT_QUESTION = "should_show_context_question"
    }
}
