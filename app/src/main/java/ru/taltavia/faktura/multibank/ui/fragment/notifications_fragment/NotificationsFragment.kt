/*
 * Builds the notifications screen from a map of load states, keyed by source, that comes from the
 * Koin view model, which onCreateView asks to check notifications. Each emission is weighed
 * against the selected bank's settings to choose the tab keys. When a relevant source has
 * finished, whether it succeeded or failed, the pager and tabs are shown; otherwise a placeholder
 * layout fills the container. Whenever tabsList holds keys, the adapter, the TabLayoutMediator,
 * the tab custom views and a selection listener are rebuilt. Tags on the custom views then drive
 * the create-statement button and the analytics events. The Hilt view model is used only by the
 * custom back behaviour, to refresh the unread-notification info.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import org.koin.android.viewmodel.ext.android.viewModel

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import dagger.hilt.android.AndroidEntryPoint

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ErrorNotificationLayoutBinding
import ru.taltavia.faktura.multibank.databinding.FragmentNotificationsBinding
import ru.taltavia.faktura.multibank.databinding.NotificationsTabTitleBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Message
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.view.CustomNotificationBackInterface
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * selectedTab is matched against the tab keys after each rebuild and that tab is selected; when it
 * is null or matches no key, the TabLayout keeps its default selection.
 */
@AndroidEntryPoint
class NotificationsFragment(
    private val selectedTab: String? = null
) : Hilt_NotificationsFragment(), CustomNotificationBackInterface {

    /**
     * onCreateView inflates this binding only once, so a recreated view reuses the same view tree,
     * and state set on it earlier, such as visibility, carries over.
     */
    lateinit var binding: FragmentNotificationsBinding
    /**
     * This is the parent handed to onCreateView, reused as the parent when the placeholder layout
     * is inflated.
     */
    private var container: ViewGroup? = null

    private var messages: ArrayList<Message>? = null
    private var viewState: ProgressDialogViewState? = null

    /**
     * This view model produces notificationsStateLiveData; the Hilt view model below is touched
     * only from customBackBehaviour.
     */
    private val viewModel by viewModel<NotificationsViewModel>()
    private val hiltViewModel by viewModels<NotificationsFragmentViewModel>()

    /**
     * The order of these keys fixes page positions, tab positions and getTabTitle lookups. It is
     * never reset, so an emission that takes no branch leaves the previous list in place.
     */
    private var tabsList: List<String>? = null
    /**
     * The mediator is kept so it can be detached before a new one is bound to the same TabLayout
     * and ViewPager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    private var adapter: NotificationViewPagerAdapter by autoCleared()

    /**
     * This is assigned only when tabsList contains STATEMENTS_AND_MESSAGES; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var freeDocCustomView: NotificationsTabTitleBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        }
        this.container = container
        binding.notificationsBackButton.setOnClickListener { onBackPressed() }
        binding.createNewStatement.setOnClickListener {
            innerClick(
                FreeDocTypesFragment()
            )
        }
        // The observer is tied to viewLifecycleOwner, so each new view registers its own and stops
        // receiving when that view is destroyed.
        observe()
        // The check is started after observing, so the state it produces reaches
        // setUpTabLayoutWithViewPager.
        viewModel.checkNotifications()
        return binding.root
    }

    override fun customBackBehaviour() {
        hiltViewModel.updateHaveUnreadNotificationInfo()
    }

    private fun observe() {
        viewModel.notificationsStateLiveData.observe(viewLifecycleOwner) { stateList ->
            setUpTabLayoutWithViewPager(stateList)
        }
    }

    /**
     * A source counts as finished when its entry is LoadStateSuccess or LoadStateError; a missing
     * key or any other state counts as still loading. If neither bank setting is true, no branch
     * runs and only the tail of the method acts.
     */
    private fun setUpTabLayoutWithViewPager(stateList: Map<String, LoadState>) {
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        // The comparison with true makes null bank settings count as false.
        val isShowDocsSection = selectedBankSettings?.isShowDocsSection == true
        val isShowMessages = selectedBankSettings?.isShowMessageHistory == true

        if (isShowDocsSection && isShowMessages) {
            if ((stateList[MESSAGES] is LoadState.LoadStateSuccess || stateList[MESSAGES] is LoadState.LoadStateError) &&
                (stateList[DOCS] is LoadState.LoadStateSuccess || stateList[DOCS] is LoadState.LoadStateError)
            ) {
                // With both sources finished the tab layout and pager are shown and the container hidden.
                binding.tabLayout.setVisibility(true)
                binding.viewPager.setVisibility(true)
                binding.fragmentContainer.setVisibility(false)
                tabsList = mutableListOf(STATEMENTS_AND_MESSAGES, ALERTS, SECURITY)
            } else if (stateList[DOCS] is LoadState.LoadStateSuccess || stateList[DOCS] is LoadState.LoadStateError) {
                binding.tabLayout.setVisibility(true)
                binding.viewPager.setVisibility(true)
                binding.fragmentContainer.setVisibility(false)
                tabsList = mutableListOf(STATEMENTS_AND_MESSAGES, ALERTS, SECURITY)
            } else if (stateList[MESSAGES] is LoadState.LoadStateSuccess || stateList[MESSAGES] is LoadState.LoadStateError) {
                binding.tabLayout.setVisibility(true)
                binding.viewPager.setVisibility(true)
                binding.fragmentContainer.setVisibility(false)
                tabsList = mutableListOf(STATEMENTS_AND_MESSAGES, ALERTS, SECURITY)
            } else {
                // Neither source has finished: hide the pager and show a placeholder. Earlier
                // placeholder views are removed before the new one is added.
                binding.fragmentContainer.removeAllViews()
                binding.tabLayout.setVisibility(false)
                binding.viewPager.setVisibility(false)
                binding.fragmentContainer.setVisibility(true)
                val layoutInflater = LayoutInflater.from(requireContext())
                val view = ErrorNotificationLayoutBinding.inflate(layoutInflater, container, false)
                view.image.setImageResource(R.drawable.ic_error_or_empty_notification_tab_holder)
                view.informTitle.text = getString(R.string.no_new_notifications)
                view.informText.text = getString(R.string.receive_important_information)
                binding.fragmentContainer.addView(view.root)
            }
        } else if (isShowDocsSection) {
            if (stateList[DOCS] is LoadState.LoadStateSuccess || stateList[DOCS] is LoadState.LoadStateError) {
                // With docs alone there is a single page, so the tab strip stays hidden while the
                // pager shows it.
                binding.tabLayout.setVisibility(false)
                binding.viewPager.setVisibility(true)
                binding.fragmentContainer.setVisibility(false)
                tabsList = mutableListOf(STATEMENTS_AND_MESSAGES)
            } else {
                binding.fragmentContainer.removeAllViews()
                binding.tabLayout.setVisibility(false)
                binding.viewPager.setVisibility(false)
                binding.fragmentContainer.setVisibility(true)
                val layoutInflater = LayoutInflater.from(requireContext())
                val view = ErrorNotificationLayoutBinding.inflate(layoutInflater, container, false)
                view.image.setImageResource(R.drawable.ic_error_or_empty_notification_tab_holder)
                view.informTitle.text = getString(R.string.no_new_notifications)
                view.informText.text = getString(R.string.receive_important_information)
                binding.fragmentContainer.addView(view.root)
            }
        } else if (isShowMessages) {
            if (stateList[MESSAGES] is LoadState.LoadStateSuccess || stateList[MESSAGES] is LoadState.LoadStateError) {
                binding.tabLayout.setVisibility(true)
                binding.viewPager.setVisibility(true)
                binding.fragmentContainer.setVisibility(false)
                // With messages alone there is no statements tab, so the create-statement button
                // is only set by the tail check.
                tabsList = mutableListOf(ALERTS, SECURITY)
            } else {
                binding.fragmentContainer.removeAllViews()
                binding.tabLayout.setVisibility(false)
                binding.viewPager.setVisibility(false)
                binding.fragmentContainer.setVisibility(true)
                val layoutInflater = LayoutInflater.from(requireContext())
                val view = ErrorNotificationLayoutBinding.inflate(layoutInflater, container, false)
                view.image.setImageResource(R.drawable.ic_error_or_empty_notification_tab_holder)
                view.informTitle.text = getString(R.string.no_new_notifications)
                // This placeholder variant sets the image and title but not informText.
                binding.fragmentContainer.addView(view.root)
            }
        }
        tabsList?.let {
            adapter = NotificationViewPagerAdapter(this, it)
            binding.viewPager.adapter = adapter
            // PAGE_COUNT is 5, more than the three tabs at most, so every page stays created when
            // the user switches tabs.
            binding.viewPager.offscreenPageLimit = PAGE_COUNT
            // Each emission builds a new mediator and listener; detaching and clearing first keeps
            // old ones from staying bound, which would log one analytics event per stale listener.
            tabLayoutMediator?.detach()
            binding.tabLayout.clearOnTabSelectedListeners()
            // The configure callback leaves the tabs bare because titles come from the custom
            // views set below. Those are set after attach, since attaching recreates the tabs.
            tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }
            tabLayoutMediator?.attach()
            // The listener is added after attach, so the default selection made during attach
            // never reaches it; the position 0 check further down covers that case.
            binding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The create-statement button is shown only on the tab whose custom view is
                    // tagged STATEMENTS_AND_MESSAGES; other tabs carry their own key, so they hide it.
                    binding.createNewStatement.visibility =
                        if (selectedBankSettings?.canCreateFreeDocs() == true
                            && tab?.customView?.tag == STATEMENTS_AND_MESSAGES
                        ) View.VISIBLE else View.GONE
                    // Every tab's custom view is tagged with its key, so the event is
                    // "click_tab_" plus that key.
                    val id = CLICK_TAB_ + tab?.customView?.tag
                    Analytics.logEvent(id)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            tabsList?.indices?.forEach {
                if (tabsList?.get(it) == STATEMENTS_AND_MESSAGES) {
                    // Only the statements tab gets the binding-based view; its tag is what
                    // onTabSelected relies on to recognise it.
                    freeDocCustomView = NotificationsTabTitleBinding.inflate(
                        LayoutInflater.from(requireContext()),
                        binding.root,
                        false
                    )
                    freeDocCustomView.title.text = getTabTitle(it)
                    freeDocCustomView.root.tag = STATEMENTS_AND_MESSAGES
                    binding.tabLayout.getTabAt(it)
                        ?.setCustomView(freeDocCustomView.root)
                } else {
                    // The layout is inflated without a parent and cast, so its root must be a
                    // CardView or a ClassCastException is thrown.
                    val tabCustomView = LayoutInflater.from(requireContext()).inflate(
                        R.layout.notifications_tab_title,
                        null
                    ) as CardView
                    tabCustomView.findViewById<TextView>(R.id.title).text = getTabTitle(it)
                    // The tag is the tab key itself, for example INFO for alerts, which the
                    // listener turns into the event click_tab_INFO.
                    tabCustomView.tag = tabsList?.get(it)
                    binding.tabLayout.getTabAt(it)
                        ?.setCustomView(tabCustomView)
                }
            }
            // For example, selectedTab SECURITY with tabs [Statements_and_messages, INFO,
            // SECURITY] selects index 2, which fires onTabSelected.
            selectedTab?.let { notificationTabType ->
                tabsList?.let { notificationTabs ->
                    for (i in notificationTabs.indices) {
                        if (notificationTabs[i] == notificationTabType) {
                            binding.tabLayout.getTabAt(i)?.select()
                        }
                    }
                }
            }
            // The first tab is selected by default without firing the listener, so the button is
            // shown here when that tab is the statements tab and free docs are allowed.
            if (binding.tabLayout.selectedTabPosition == 0) {
                if ((tabsList?.get(0) ?: "") == STATEMENTS_AND_MESSAGES) {
                    if (selectedBankSettings?.canCreateFreeDocs() == true) {
                        binding.createNewStatement.visibility = View.VISIBLE
                    }
                }
            }
        }

        // This covers screens with no tabs at all, either because neither section is enabled or
        // because no source finished before tabsList was first set.
        if (tabsList.isNullOrEmpty() && selectedBankSettings?.canCreateFreeDocs() == true) {
            binding.createNewStatement.visibility = View.VISIBLE
        }
    }

    /**
     * An unknown key gives an empty title; an index outside tabsList throws.
     */
    private fun getTabTitle(item: Int): String {
        return when (tabsList?.get(item)) {
            STATEMENTS_AND_MESSAGES -> getString(R.string.applications_message_title)
            ALERTS -> getString(R.string.alerts_tab_title)
            SECURITY -> getString(R.string.security_tab_title)
            else -> ""
        }
    }

    override fun setTitle() {
        setTitle(R.string.notifications)
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is written only when it is non-null, under a fixed key.
        messages?.let { outState.putParcelableArrayList("saved_bundle_data", it) }
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_push", null)
    }

    companion object {
        /**
         * This factory passes no selectedTab, so the default first tab stays selected.
         */
        @JvmStatic
        fun newInstance() = NotificationsFragment()

        const val STATEMENTS_AND_MESSAGES = "Statements_and_messages"
        /**
         * DOCS and MESSAGES are keys of the load-state map, not tab keys.
         */
        const val DOCS = "docs"
        const val MESSAGES = "messages"
        /**
         * The tab keys double as custom-view tags and as analytics suffixes after CLICK_TAB_.
         */
        const val ALERTS = "INFO"
        const val SECURITY = "SECURITY"
        const val CLICK_TAB_ = "click_tab_"
        const val PAGE_COUNT = 5
    }
}
