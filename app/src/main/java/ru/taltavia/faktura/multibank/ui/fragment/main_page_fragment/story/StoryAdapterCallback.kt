/*
 * Implements StoryAdapter.Callback by opening a screen inside MainPageFragment for each kind of
 * story tap. Every handler except money-for-payday logs an analytics event first. Regular stories
 * open StoriesFragment at the index that storyClick has already shifted past the extra entries.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.story

import androidx.fragment.app.Fragment

import ru.taltavia.faktura.multibank.ui.fragment.DepositProductsFragment
import ru.taltavia.faktura.multibank.ui.fragment.MainPageFragment
import ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan.MoneyForPaydayCalculatorFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_showcase.ProductShowcaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.stories_fragment.StoriesFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.AnalyticsClickView

class StoryAdapterCallback(private val mainPageFragment: MainPageFragment) : StoryAdapter.Callback {
    override fun selectItem(position: Int) {
        // The view label is built from the index, for example storyNumber0 for the first regular
        // story.
        AnalyticsClickView.sendClickViewEventWithMethodName(mainPageFragment.analyticsFragmentName, "storyNumber$position", "story_view")
        innerClick(StoriesFragment.newInstance(position))
    }

    override fun selectZeroStory() {
        Analytics.logEvent("tap_on_zero_story")

        val fragment = DepositProductsFragment.newFragmentForOpenDeposit("_zero_story")
        innerClick(fragment)
    }

    override fun selectNewProductStory() {
        Analytics.logEvent("tap_on_new_product_story")

        innerClick(ProductShowcaseFragment.newInstance())
    }

    override fun selectMoneyForPayday() {
        innerClick(MoneyForPaydayCalculatorFragment.newInstance())
    }

    /**
     * Routes every screen opened by this callback through MainPageFragment.innerClick.
     */
    private fun innerClick(fragment: Fragment) {
        mainPageFragment.innerClick(fragment)
    }
}
