/*
 * Shows a card's loyalty bonus screen. newInstance puts the card into the arguments, and
 * onCreateView hands it to the view model. onViewCreated then shows the progress overlay, observes
 * the view model's progress LiveData and requests actions and categories. Each time that LiveData
 * reports false, initUi picks a tabbed pager or a single history page, rebuilds the pager adapter
 * and tab mediator, and fills in the bonus icons, sums and group visibility. The binding survives
 * view recreation, and the tab mediator is detached before it is replaced.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentLoyaltyBinding
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.image.ImageWorker

@AndroidEntryPoint
class LoyaltyFragment : Hilt_LoyaltyFragment() {

    /**
     * Inflated only once in onCreateView, so a recreated view returns the same root and keeps its
     * state.
     */
    private lateinit var binding: FragmentLoyaltyBinding
    private val viewModel: LoyaltyViewModel by viewModels()

    private var pagerAdapter: ViewPagerLoyaltyAdapter by autoCleared()

    /**
     * The worker returned by the first icon load is kept and passed back into later
     * loadLoyaltyIcon calls.
     */
    private var loyaltyImageWorker: ImageWorker? = null

    /**
     * Kept so createViewPager can detach the previous mediator, because initUi may run on every
     * false progress emission.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Read lazily on first access. API 33 and higher use the typed getParcelable, and older
     * versions cast the untyped result. It is null when there are no arguments or the value is not
     * a Card.
     */
    private val card: Card? by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(CARD, Card::class.java)
            } else {
                getParcelable<Parcelable>(CARD) as? Card
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (!::binding.isInitialized) {
            binding = FragmentLoyaltyBinding.inflate(inflater, container, false)
        }

        // The !! throws when the fragment was created without a card argument. The view model gets
        // the card here, before onViewCreated requests any data.
        viewModel.setData(card!!)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is shown before the observer is attached, so it stays up until the LiveData
        // emits false.
        showProgress(true)
        initObservers()
        viewModel.getActions()
        viewModel.getCategoriesAndInfo()
    }

    private fun initObservers() {
        viewModel.mainLayoutProgressLiveData.observe(viewLifecycleOwner) {
            showProgress(it)
            if (it.not()) {
                initUi()
            }
        }
    }

    private fun showProgress(needShow: Boolean) {
        // The progress view is looked up by id in the root on every call.
        binding.root.findViewById<RelativeLayout>(R.id.progress).visibility =
            if (needShow) View.VISIBLE else View.GONE
    }

    private fun initUi() {
        // Tabs are shown when any category list is non-empty or the info page is available
        val tabsAvailable = (viewModel.loyaltyCategories.activeCategories?.isEmpty() != false &&
                viewModel.loyaltyCategories.forChooseCategories?.isEmpty() != false &&
                viewModel.loyaltyCategories.changedCategories?.isEmpty() != false &&
                viewModel.loyaltySettings?.availablePageInfo != true).not()

        // Example: if all three category lists are null or empty and availablePageInfo is not
        // true, tabsAvailable is false. Only the history title is shown, and the tab layout and
        // divider keep their layout visibility.
        val tabPagerTitleList: Array<String?>
        if (tabsAvailable) {
            showTabLayout()
            showDivider()
            tabPagerTitleList = resources.getStringArray(R.array.loyalty_detail)
        } else {
            showHistory()
            tabPagerTitleList = arrayOf(resources.getString(R.string.navigation_history))
        }

        // The number of titles sets the adapter's page count, and tabsAvailable is passed as its
        // bonus visibility flag.
        createViewPager(
            viewModel.account,
            tabPagerTitleList,
            viewModel.card,
            tabsAvailable
        )

        binding.bonusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        // The two bonus images get different tags but load the same listIcon.
        binding.bonusImage.tag = LOYALTY_FRAGMENT_CAN_SPEND_TAG
        loyaltyImageWorker = ImageWorker.loadLoyaltyIcon(
            loyaltyImageWorker,
            viewModel.loyaltySettings?.listIcon,
            binding.bonusImage
        )

        binding.accumulatedBonusImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        binding.accumulatedBonusImage.tag = LOYALTY_FRAGMENT_TAG
        // The same stored worker is passed in, and this call's return value is not kept.
        ImageWorker.loadLoyaltyIcon(
            loyaltyImageWorker,
            viewModel.loyaltySettings?.listIcon,
            binding.accumulatedBonusImage
        )

        binding.accumulatedBonusAmount
            .setSum(viewModel.bonusTotal?.amount, null)

        binding.shoppingBonusAmount
            .setSumOnWhiteBackground(viewModel.bonusTotal?.availableAmount, null)

        // Zero still shows the can-spend group, a negative amount hides it, and null leaves its
        // visibility unchanged.
        viewModel.bonusTotal?.availableAmount?.let {
            binding.canSpendGroup.visibility = if (it >= 0) View.VISIBLE else View.GONE
        }

        // The group is only ever made visible here, so a zero, negative or null amount keeps its
        // layout visibility.
        viewModel.bonusTotal?.amount?.let {
            if (it > 0) {
                binding.accumulatedBonusGroup.visibility = View.VISIBLE
            }
        }

        binding.backButton.setOnClickListener { onBackPressed() }
    }

    private fun showDivider() {
        binding.loyaltyTabLayoutDivider.visibility = View.VISIBLE
    }

    private fun showHistory() {
        binding.fragmentLoyaltyHistoryTitle.visibility = View.VISIBLE
    }

    private fun showTabLayout() {
        binding.tabLayout.visibility = View.VISIBLE
    }

    fun createViewPager(
        account: Account?,
        arrayStringTitles: Array<String?>,
        card: Card,
        bonusVisibility: Boolean,
    ) {
        // Detaching first unlinks the old mediator from the tab layout before a new adapter and
        // mediator are installed.
        tabLayoutMediator?.detach()
        pagerAdapter = ViewPagerLoyaltyAdapter(
            account,
            card,
            viewModel,
            this,
            arrayStringTitles.size,
            bonusVisibility,
        )
        binding.loyaltyViewPager.adapter = pagerAdapter
        // Only positions 0 and 1 get text from the title array, so any further tab stays
        // unlabeled.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.loyaltyViewPager
        ) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> {
                    tab.text = arrayStringTitles[position]
                }
                1 -> {
                    tab.text = arrayStringTitles[position]
                }
            }
        }
        tabLayoutMediator?.attach()
    }

    override fun onScreenView() {
        // Reports this screen to analytics under the name "screen_card".
        Analytics.onScreenView("screen_card", null)
    }

    companion object {

        private const val CARD = "card"

        const val TRANSFER_BONUSES = 1
        const val BONUS_CATEGORIES = 2
        const val INFO_DOCUMENT = 3
        const val LOYALTY_FRAGMENT_TAG = "loyalty_fragment_tag"
        const val LOYALTY_FRAGMENT_CAN_SPEND_TAG = "loyalty_fragment_can_spend_tag"

        /**
         * Stores the card under the CARD key, which the lazy card property reads back.
         */
        fun newInstance(card: Card): LoyaltyFragment {
            val fragment = LoyaltyFragment()
            val bundle = Bundle()
            bundle.putParcelable(CARD, card)
            fragment.arguments = bundle
            return fragment
        }
    }
}
