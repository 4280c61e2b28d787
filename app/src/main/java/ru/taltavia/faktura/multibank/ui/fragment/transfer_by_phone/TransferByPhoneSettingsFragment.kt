/*
 * Shows the transfer-by-phone settings screen: a collapsing app bar whose scroll drives a
 * MotionLayout, and a ViewPager with tabs. The binding is inflated once per fragment instance and
 * reused when the view is recreated, so the offset listener is swapped rather than added again.
 * Page titles depend on a setting of the selected bank.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.appbar.AppBarLayout

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.TransferByPhoneSettingsFragmentBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

class TransferByPhoneSettingsFragment : DataDroidFragment() {

    private lateinit var binding: TransferByPhoneSettingsFragmentBinding
    private var viewState: ViewState? = null
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding survives view recreation, so it is inflated only on the first call.
        if (!::binding.isInitialized) binding =
            TransferByPhoneSettingsFragmentBinding.inflate(inflater, container, false)
        viewState = ViewState(binding.root, savedInstanceState, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        binding.transferByPhoneSettingsBackButton.setOnClickListener { onBackPressed() }
        setToolbarParam()
        createViewPager()
    }

    private fun setToolbarParam() {
        binding.transferByPhoneSettingsAppbarTitle.text =
            getString(R.string.intra_settings_title)
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val alphaValue = -i.toFloat() / appBarLayout.totalScrollRange.toFloat()
            binding.transferByPhoneSettingsMotionLayout.progress = alphaValue
        }
        // The old listener is removed first so that a reused binding does not collect duplicate
        // listeners.
        offsetListener?.let { binding.transferByPhoneSettingsAppBar.removeOnOffsetChangedListener(it) }
        offsetListener = listener
        binding.transferByPhoneSettingsAppBar.addOnOffsetChangedListener(listener)
    }

    private fun createViewPager() {
        val al = ArrayList<String>()
        val bank = BanksHelper.getSelectedBank()
        // If no bank is selected or the setting is off, the title list stays empty and the pager
        // has no pages.
        if (bank != null && bank.settings.isIntrabankTransferByPhoneSettingDefAccEnabled) {
            al.add(resources.getString(R.string.own_bank))
        }
        // Tabs are made visible only when there is more than one title.
        if (al.size > 1) {
            binding.transferByPhoneSettingsTabLayout.visibility = View.VISIBLE
            binding.transferByPhoneSettingsTabLayoutDivider.visibility = View.VISIBLE
        }
        binding.transferByPhoneSettingsViewPager.adapter =
            ViewPagerTransferByPhoneSettingsAdapter(al, childFragmentManager)
        binding.transferByPhoneSettingsTabLayout.setupWithViewPager(binding.transferByPhoneSettingsViewPager)
    }
}
