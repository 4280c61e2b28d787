/*
 * Shows the pre-login welcome screen: a logo, an enter button and a bottom sheet that lists
 * product links. One binding is kept across view recreations, so each onViewCreated sets margins,
 * colors and listeners on the same views again. initUi starts the view model and observes its
 * state; Progress and Success hand their link lists to showData, which replaces the adapter's
 * items and hides the sheet when the list is empty. Dragging the sheet calls animateSlide through
 * a BottomSheetCallback that initUi adds and onDestroyView removes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import org.koin.android.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.emptyParameterDefinition
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentGreetingsBinding
import ru.taltavia.faktura.multibank.model.Link
import ru.taltavia.faktura.multibank.ui.FullScreen
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.EnterModeFragment
import ru.taltavia.faktura.multibank.ui.fragment.TestFragment
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiStartingFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.AbstractSession

class GreetingsFragment : BaseFragment(), FullScreen, AbstractSession.ResetHost {

    /**
     * Always true, so this screen asks for no reset when it resumes after the session has expired.
     */
    override fun noNeedResetWhenResumeAndSessionExpired() = true

    /**
     * Called by LinkAdapter for a tapped link; the link opens in WebViewFragment under the bank
     * title string.
     */
    private val callback = object : LinkAdapter.Callback {
        override fun selectItem(link: String) {
            innerClick(
                WebViewFragment.newInstance(link, R.string.bank_title, false)
            )
        }
    }

    companion object {
        /**
         * Logged both when the online-bank link is tapped and each time the sheet reaches the
         * expanded state.
         */
        const val BECOME_BANK_CLIENT_EVENT = "BecomeBankClientEvent"
        const val BECOME_CLIENT_PRODUCTS = "BecomeClientProducts"

        const val SHOW_GREETINGS_PAGE = "GreetingsFragmentShowGreetingsPage"
    }

    private lateinit var binding: FragmentGreetingsBinding
    /**
     * Assigned in initUi and used by the link clicks and the sheet callback, so initUi must run
     * before any of those fire.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private val greetingsFragmentViewModel: GreetingsFragmentViewModel by viewModelByClass(
        GreetingsFragmentViewModel::class, null, null, null, emptyParameterDefinition()
    )
    private lateinit var linkAdapter: LinkAdapter
    /**
     * Kept so that onDestroyView can remove the same instance that initUi added.
     */
    private lateinit var bottomSheetCallback: BottomSheetCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept between view recreations
        if (!::binding.isInitialized) {
            binding = FragmentGreetingsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (FakturaApp.isVenets() || FakturaApp.isVesta()) {
            binding.greetingsLogo.setVisibility(false)
        }

        // Falls back to 0 when the fragment has no context, so the margins below then use only
        // padding_small.
        val statusBarHeight: Int = context?.let { Metrics.getStatusBarHeight(it) } ?: 0
        // With the colored logo, the status bar height is added only on a fullscreen background;
        // otherwise it is always added. For example, padding_small of 16 px and a 72 px status bar
        // give a topMargin of 88.
        if (resources.getBoolean(R.bool.use_color_logo_for_greetings_fragment)) {
            binding.greetingsLogo.setImageResource(R.drawable.menu_header_logo)
            if (resources.getBoolean(R.bool.has_fullscreen_bg)) {
                (binding.greetingsLogo.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    (resources.getDimension(R.dimen.padding_small)).toInt() + statusBarHeight
            }
        } else {
            (binding.greetingsLogo.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                (resources.getDimension(R.dimen.padding_small)).toInt() + statusBarHeight
        }
        // initUi later sets the logo's visibility again from show_logo_in_toolbar, after the
        // flavor check above.
        initUi()
        setContrastTextColor()

        // Centers the enter button vertically and makes it half the screen width, so a 1080 px
        // wide screen gives 540. Assigning layoutParams back makes the view apply the change.
        if (FakturaApp.isAbsolutVIP()) {
            binding.enterButton.layoutParams!!.apply {
                this as ConstraintLayout.LayoutParams
                verticalBias = 0.5f
                width = Metrics.getAppScreenWidth(requireContext()) / 2
                binding.enterButton.layoutParams = this
            }
        }

        setBecomeClientTextAndArrowColor()
    }

    private fun setContrastTextColor() {
        // Dark text unless the main color is known to be dark
        if (context?.resources?.getBoolean(R.bool.is_main_color_light) != false) {
            binding.apply {
                greetingsWelcomeText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_3D4047)
                )
            }
        }
        // Gives the enter and test buttons a white background with accent-colored text.
        if (requireContext().resources.getBoolean(R.bool.use_accent_color_enter_button)) {
            with(binding) {
                enterButton.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                enterButton.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.accent_color)
                )
                greetingsTestButton.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                greetingsTestButton.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.accent_color)
                )
            }
        }
    }

    private fun setBecomeClientTextAndArrowColor() {
        // The same rule as setContrastTextColor applies: a missing context makes the comparison
        // null != false, which is true, so dark text is used.
        if (context?.resources?.getBoolean(R.bool.is_main_color_light) != false) {
            binding.fragmentLinks.apply {
                linksFragmentText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_3D4047)
                )
                linksArrow.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.text_3D4047),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // Optional flavor-specific color, looked up by name
        FakturaApp.getContext().resources
            .getIdentifier("become_client_text_color", "color", FakturaApp.getContext().packageName)
            .let { identifier ->
                if (identifier != 0) {
                    // getIdentifier returns 0 when no such color exists. Because this check runs
                    // after the light/dark branch, a color found here overrides it.
                    binding.fragmentLinks.apply {
                        linksFragmentText.setTextColor(
                            resources.getColor(identifier)
                        )
                        linksArrow.setColorFilter(
                            ContextCompat.getColor(requireContext(), identifier),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }
            }
    }

    override fun isFullScreen() = FakturaApp.hasFullscreenBg()
    private fun initUi() {
        // Only this flavor shows the extra link. A tap logs the event and hands the URL to
        // whatever app handles ACTION_VIEW.
        if (FakturaApp.isNsOnlinebank()) {
            binding.apply {
                linkBecomeClient.visibility = View.VISIBLE
                linkBecomeClient.setOnClickListener {
                    Analytics.logEvent(BECOME_BANK_CLIENT_EVENT)
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://bank.example/person/biometricheskaya-identifikatsiya/")
                        )
                    )
                }
            }
        }
        greetingsFragmentViewModel.updateState()
        greetingsFragmentViewModel.observeGreetingsLiveData(viewLifecycleOwner) {
            // Error changes nothing, so the list already shown stays. Progress and Success both
            // pass their link list to showData.
            when (it) {
                is LoadListOfNewProducts.Error -> Unit
                is LoadListOfNewProducts.Success -> {
                    // When rbiMobileEnabled is set, the sheet is shown after showData has run, so
                    // an empty list still leaves it visible and the EBS button stays reachable.
                    if (it.rbiMobileEnabled) {
                        binding.fragmentLinks.ebsButton.visibility = View.VISIBLE
                        binding.fragmentLinks.ebsButton.setOnClickListener {
                            Analytics.logEvent("ebs_click_become_client_online")
                            innerClick(RbiStartingFragment())
                            // Collapses the sheet after navigating away, so it is not open when
                            // the user comes back.
                            bottomSheetBehavior.state = STATE_COLLAPSED
                        }
                        showData(it.linkList)
                        binding.fragmentLinks.bottomSheetLayout.visibility = View.VISIBLE
                    } else {
                        showData(it.linkList)
                    }
                }
                is LoadListOfNewProducts.Progress -> showData(it.linkList)
            }
        }
        greetingsFragmentViewModel.linksData()
        // The logo and the logo text use the same flag with opposite values, so exactly one of
        // them is requested visible.
        binding.greetingsLogo.setVisibility(requireContext().resources.getBoolean(R.bool.show_logo_in_toolbar), false)
        binding.greetingsLogoText.setVisibility(!requireContext().resources.getBoolean(R.bool.show_logo_in_toolbar), true)
        binding.enterButton.setOnClickListener {
            innerClick(
                EnterModeFragment().apply { setShowLogin(false) }
            )
        }
        binding.greetingsTestButton.setOnClickListener { innerClick(TestFragment()) }
        // The listener is wired, but the test button is hidden here every time.
        binding.greetingsTestButton.visibility = View.GONE
        // Captured by the sheet callback below, which uses it to restore the collapsed peek
        // height.
        val statusBarHeight = context?.let { Metrics.getStatusBarHeight(it) } ?: 0
        (binding.fragmentLinks.bottomSheetLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            statusBarHeight
        binding.fragmentLinks.bottomSheetLayout.requestLayout()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.fragmentLinks.bottomSheetLayout)
        // The collapsed peek height includes the status bar, and expanding drops it back to the
        // bare dimension. For example, 56 + 24 gives 80 px collapsed and 56 px expanded.
        bottomSheetBehavior.peekHeight =
            (resources.getDimension(R.dimen.behavior_peek_height)).toInt() + statusBarHeight
        // Any state other than expanded, including dragging or settling, toggles to expanded.
        binding.fragmentLinks.peekContainer.setOnClickListener { _ ->
            if (bottomSheetBehavior.state == STATE_EXPANDED) {
                bottomSheetBehavior.state = STATE_COLLAPSED
            } else {
                bottomSheetBehavior.state = STATE_EXPANDED
            }
        }
        bottomSheetCallback = object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The offset runs from 0 when collapsed to 1 when expanded.
                animateSlide(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    STATE_EXPANDED -> {
                        Analytics.logEvent(BECOME_BANK_CLIENT_EVENT)
                        bottomSheetBehavior.peekHeight = resources.getDimension(R.dimen.behavior_peek_height).toInt()
                    }
                    STATE_COLLAPSED -> {
                        bottomSheetBehavior.peekHeight =
                            resources.getDimension(R.dimen.behavior_peek_height).toInt() + statusBarHeight
                    }
                }
            }
        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        // Runs last, yet showData writes to linkAdapter, so the adapter must exist before the
        // observer first delivers a state.
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // A new adapter is made per view, so the previous items are gone until the next state
        // arrives.
        linkAdapter = LinkAdapter(callback)
        binding.fragmentLinks.linksList.adapter = linkAdapter
        // The layout manager is set only while a context exists; without one the list has no
        // layout manager.
        context?.let {
            binding.fragmentLinks.apply {
                linksList.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            }
        }
    }

    private fun showData(linksData: List<Link>) {
        // Copies the list so that later changes to the caller's list do not reach the adapter. An
        // empty list hides the whole sheet.
        linkAdapter.items = ArrayList(linksData)
        binding.fragmentLinks.bottomSheetLayout.setVisibility(linksData.isNotEmpty())
    }

    private fun animateSlide(slideOffset: Float) {
        // The arrow turns from 0 to 180 degrees and moves down while the text moves up.
        // padding_medium is cut to an Int before multiplying, so at offset 0.5 with 16 px the
        // rotation is 90, the arrow moves +24 and the text moves -8.
        binding.fragmentLinks.linksArrow.rotation = 180 * slideOffset
        binding.fragmentLinks.linksArrow.translationY =
            3 * slideOffset * (resources.getDimension(R.dimen.padding_medium)).toInt()
        binding.fragmentLinks.linksFragmentText.translationY =
            -slideOffset * (resources.getDimension(R.dimen.padding_medium)).toInt()
        binding.greetingsLogo.alpha = 1 - slideOffset
        // Cross-fades the header. In the first half of the slide the alpha falls from 1 to 0 with
        // the become-client text; in the second half it rises from 0 to 1 with the internet-bank
        // text. At 0.25 and at 0.75 the alpha is 0.5. At exactly 0.5 the alpha is 0, so the text
        // swaps while invisible.
        if (slideOffset < 0.5) {
            binding.fragmentLinks.linksArrow.alpha = 1 - slideOffset * 2
            binding.fragmentLinks.linksFragmentText.alpha = 1 - slideOffset * 2
            binding.fragmentLinks.linksFragmentText.text = getStringFromRemote(R.string.become_client)
        } else {
            binding.fragmentLinks.linksArrow.alpha = (slideOffset - 0.5f) * 2
            binding.fragmentLinks.linksFragmentText.alpha = (slideOffset - 0.5f) * 2
            binding.fragmentLinks.linksFragmentText.text = getStringFromRemote(R.string.enter_internet_bank)
        }
        binding.greetingsLogo.alpha = 1 - slideOffset
    }

    override fun onDestroyView() {
        // The binding, and so the sheet view and its behavior, survive view recreation. Without
        // this removal, each onViewCreated would add one more callback to the same behavior.
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroyView()
    }
}
