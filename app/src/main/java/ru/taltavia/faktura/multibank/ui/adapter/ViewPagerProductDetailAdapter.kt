/*
 * Supplies the tab pages of a product detail screen: an actions page, an optional
 * operations-history page and a settings page, with titles taken from listTitle. Every page that
 * is a ProductPage gets a listener that forwards its clicks to listener.clickAction.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.DepositContractAccount
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductActionsFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductPage
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductSettingsFragment

class ViewPagerProductDetailAdapter(
    private val listTitle: Array<String>,
    fm: FragmentManager,
    val account: Account?,
    private val listener: ActionListener,
    private var deposit: DepositContractAccount? = null,
    private var card:Card? = null
) :
    FragmentStatePagerAdapter(fm) {
    companion object {
        private const val ITEM_WITHOUT_HISTORY = 2
    }

    override fun getPageTitle(position: Int) = listTitle[position]

    override fun getItem(position: Int): Fragment {
        // With exactly two titles there is no history tab: position 0 is actions and any other
        // position is settings.
        if (listTitle.size == ITEM_WITHOUT_HISTORY) {
            return if (position == 0) {
                ProductActionsFragment().apply { listener = { id, model -> this@ViewPagerProductDetailAdapter.listener.clickAction(id, model) } }
            } else {
                ProductSettingsFragment().apply { listener = { id, model -> this@ViewPagerProductDetailAdapter.listener.clickAction(id, model) } }
            }
        }

        // Otherwise position 0 is actions, 1 is history and every later position is settings. With
        // four titles, positions 2 and 3 both give settings.
        val result = when (position) {
            0 -> ProductActionsFragment()
            1 -> {
                deposit?.let {
                    // For a deposit, the history page gets the deposit's own account only when a
                    // statement is allowed, and null otherwise. Without a deposit, card history is
                    // built from the constructor's account and card.
                    val account: Account? = if (it.isCanDoStatement) it.account else null
                    PfmProductOperationsFragment.newInstance(account)
                } ?: PfmProductOperationsFragment.newInstanceForCardHistory(account,card)
            }
            else -> ProductSettingsFragment()
        }
        if (result is ProductPage) {
            result.listener = { id, model -> listener.clickAction(id, model) }
        }
        return result
    }

    override fun getCount() = listTitle.size
}
