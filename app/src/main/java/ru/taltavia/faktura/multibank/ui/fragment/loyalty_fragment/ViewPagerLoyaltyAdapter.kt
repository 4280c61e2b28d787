package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.ui.fragment.BonusOperationsFragment

/**
 * Pages of the loyalty screen: with the bonus tabs, the bonus actions (categories, transfer of
 * bonuses, documents) and then the bonus history; otherwise the history alone.
 */
class ViewPagerLoyaltyAdapter(
    private val account: Account?,
    private val card: Card,
    private val viewModel: LoyaltyViewModel,
    fragment: Fragment,
    private val pageCount: Int,
    private val bonusVisibility: Boolean,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment =
        if (bonusVisibility && position == 0) {
            LoyaltyBonusesFragment.newInstance()
        } else {
            BonusOperationsFragment.newInstance(card)
        }
}
