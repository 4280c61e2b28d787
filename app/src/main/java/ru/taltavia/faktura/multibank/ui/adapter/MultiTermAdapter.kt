/*
 * Pages a ViewPager2 over a deposit product's terms. The page count equals deposit.terms.size, and
 * each page is a fragment built from the whole deposit plus its position.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.taltavia.faktura.multibank.model.DepositProduct
import ru.taltavia.faktura.multibank.ui.fragment.OneDepositInMultiTerm

class MultiTermAdapter(
    fragment: Fragment,
    val deposit: DepositProduct
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return deposit.terms.size
    }

    override fun createFragment(position: Int): Fragment {
        return OneDepositInMultiTerm.singleCurrency(deposit, position)
    }
}
