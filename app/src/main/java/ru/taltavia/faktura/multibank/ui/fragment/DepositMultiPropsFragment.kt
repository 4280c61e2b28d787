/*
 * Shows a deposit's terms with one pager page per contract account and tabs labelled by each
 * account's currency code. The deposit comes from the arguments through
 * DepositDetailFragment.getDeposit, and when it is missing the screen goes back before the pager
 * is set up. The inner Adapter reads the same deposit to build a DepositPropsFragment for each
 * page, so deposit must be assigned before the adapter is attached. The page shown first comes
 * from the currency_position_in_deposit argument.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentDepositInfoBinding
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.DepositDetailFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class DepositMultiPropsFragment : BaseFragment() {

    private lateinit var binding: FragmentDepositInfoBinding
    private lateinit var deposit: Deposit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = FragmentDepositInfoBinding.inflate(inflater, container, false)
        }

        // Without a deposit the screen goes back and returns before the code below reads
        // this.deposit.
        val deposit = DepositDetailFragment.getDeposit(arguments)
        if (deposit != null) {
            this.deposit = deposit
        } else {
            onBackPressed()
            return binding.root
        }

        val pager = binding.pager
        // The inner adapter reads this.deposit, which was assigned just above.
        pager.adapter = Adapter(this)
        val tabLayoutDepositInfo = binding.tabLayoutDepositInfo
        // Tabs and pages share the same index into contractAccounts, so tab N labels page N's
        // account.
        TabLayoutMediator(tabLayoutDepositInfo, pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = this.deposit.contractAccounts[position].currency.displayCode
        }.attach()
        // A single-currency deposit hides the tabs, but the pager still holds one page per
        // account.
        if (!this.deposit.isMultiCurrency) {
            tabLayoutDepositInfo.visibility = View.GONE
        }
        // A missing key or missing arguments both give page 0.
        pager.currentItem = arguments?.getInt("currency_position_in_deposit") ?: 0

        binding.backButtonDepositInfo.setOnClickListener { onBackPressed() }

        return binding.root
    }

    /**
     * Builds one page per contract account, passing the deposit and page position to
     * DepositPropsFragment.getArguments.
     */
    private inner class Adapter(fragment: DepositMultiPropsFragment) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int): Fragment {
            val fragment = DepositPropsFragment()
            val args = DepositPropsFragment.getArguments(deposit, position)
            fragment.arguments = args
            return fragment
        }

        override fun getItemCount(): Int {
            return deposit.contractAccounts.size
        }
    }

    override fun setTitle() {
        setTitle(R.string.product_detail_terms)
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_deposit_details", null)
    }
}
