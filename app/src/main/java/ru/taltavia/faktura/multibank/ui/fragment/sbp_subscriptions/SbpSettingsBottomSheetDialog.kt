/*
 * Bottom-sheet menu that loads a settings form and turns the selected bank's flags into menu rows.
 * onViewCreated registers observers for load status and for the form, then asks the view model to
 * load. When the form arrives, saveSettings copies the phone number, default account and account
 * list into the view model injected through Koin, then createItems rebuilds the rows. Each row
 * holds a factory for its target screen; tapping it logs the title, opens that screen through the
 * host activity and dismisses the sheet.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemSbpSettingsBottomSheetBinding
import ru.taltavia.faktura.multibank.databinding.SbpSettingsBottomSheetBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.IFpsSettingsFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment.FpsCustomizationFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment.FpsInstallBankFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment.Me2MeSetDefAccountFragment
import ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment.FpsSbpayAccountManagementFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * SBP settings menu: loads the bank's SBP settings form, hands it to the settings screens and lists
 * the settings the selected bank allows (default bank, receiving account, transfer to self,
 * SBPay, account bindings).
 */
@AndroidEntryPoint
class SbpSettingsBottomSheetDialog : Hilt_SbpSettingsBottomSheetDialog() {

    private lateinit var binding: SbpSettingsBottomSheetBinding
    /**
     * The Hilt-backed view model loads the form and reports progress; the Koin one receives the
     * loaded values for the screens opened from the rows.
     */
    private val viewModel: SbpSettingsViewModel by viewModels()
    private val fpsSettingsViewModel: IFpsSettingsFragmentViewModel by inject<IFpsSettingsFragmentViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SbpSettingsBottomSheetBinding.inflate(inflater, container, false)
        binding.title.text = getStringFromRemote(R.string.fps_settings_valid)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner shows only in the Progress state, and any other state hides it.
        viewModel.statusLiveData.observe(viewLifecycleOwner) { state ->
            binding.progress.setVisibility(state is SbpSettingsViewModel.LoadState.Progress)
        }
        // Values are stored before the rows are built, so a screen opened from a row can already
        // read them.
        viewModel.settingsFormLiveData.observe(viewLifecycleOwner) { data ->
            saveSettings(data)
            createItems()
        }
        // Loading starts after both observers are registered, so the first result reaches them.
        viewModel.getSettingsForm()
    }

    private fun saveSettings(data: Bundle) {
        // A missing phone number or default account leaves the earlier value as it was.
        data.getString("phoneNumber")?.let { fpsSettingsViewModel.updateFpsPhoneNumber(it) }
        data.getString("accDefault")?.let { fpsSettingsViewModel.updateFpsDefaultAccount(it) }
        // The list is always replaced, and a missing list becomes empty rather than keeping old
        // accounts.
        fpsSettingsViewModel.updateFpsAccountList(data.getStringArrayList("listAcc") ?: emptyList<String>())
    }

    private fun createItems() {
        // Clearing first keeps a repeated form emission from adding duplicate rows.
        binding.itemsContainer.removeAllViews()
        // Without settings for a selected bank the menu stays empty.
        val settings = BanksHelper.getSelectedBankSettings() ?: return
        if (settings.isFpsSetDefBankEnabled) {
            // A missing bank name is passed as an empty string, so the row is still shown.
            addItem(getStringFromRemote(R.string.fps_settings_bank, BanksHelper.getSelectedBankName() ?: "")) {
                FpsInstallBankFragment()
            }
        }
        if (settings.isFpsSetDefAccEnabled) {
            addItem(getStringFromRemote(R.string.fps_account)) { FpsCustomizationFragment() }
        }
        if (settings.isMe2meSetDefAccEnabled) {
            addItem(getStringFromRemote(R.string.fps_me2me)) { Me2MeSetDefAccountFragment.newInstance(null) }
        }
        if (settings.isSbpayRegistrationEnabled) {
            addItem(getStringFromRemote(R.string.sbpay)) { FpsSbpayAccountManagementFragment() }
        }
        if (settings.isFpsSubscriptionEnabled) {
            addItem(getStringFromRemote(R.string.account_bindings)) { SubscriptionsListFragment.newInstance() }
        }
    }

    private fun addItem(title: String, screen: () -> Fragment) {
        // attachToParent is true, so each row is added to the container in the order createItems
        // calls this.
        val item = ItemSbpSettingsBottomSheetBinding.inflate(layoutInflater, binding.itemsContainer, true)
        item.title.text = title
        // The screen factory runs on each click, so each tap opens a new fragment instance.
        item.root.setOnClickListener {
            Analytics.logEventWithInfo("sbp_settings_click", title)
            (activity as? BaseActivity)?.innerClick(screen(), null)
            dismiss()
        }
    }
}
