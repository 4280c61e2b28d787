/*
 * Builds two lists of profile settings rows, shows them in two RecyclerViews through
 * ProfileAdapter, and sends each tap to a screen, a dialog or a bottom sheet based on the row's
 * integer code. The rows in the main list depend on push support, a PIN flag stored in prefs, the
 * fingerprint state and the selected bank's settings. The additional list depends only on the
 * selected bank's flags. An activity-scoped SettingsProfileViewModel carries a refresh event.
 * After the fingerprint-removal dialog is confirmed, the event makes the main list rebuild so the
 * fingerprint row shows its new label.
 */
package ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.push.PushRegisterHelper
import ru.taltavia.faktura.multibank.databinding.FragmentSettingsProfileBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.datamanager.FingerprintModule
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.NotificationDevicesFragment
import ru.taltavia.faktura.multibank.ui.fragment.PinCodeFragment
import ru.taltavia.faktura.multibank.ui.fragment.profile_fragment.ProfileAdapter
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsBottomSheetDialog
import ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.TransferByPhoneSettingsFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class SettingsProfileFragment : DataDroidFragment() {

    private lateinit var binding: FragmentSettingsProfileBinding
    private lateinit var settingsProfileViewModel: SettingsProfileViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once per fragment instance, so a view recreated from the
        // back stack reuses the same hierarchy.
        if (!::binding.isInitialized) {
            binding = FragmentSettingsProfileBinding.inflate(inflater, container, false)
        }
        // The view model is scoped to the activity, so other fragments in the same activity that
        // request it get this same instance and its event.
        settingsProfileViewModel =
            ViewModelProvider(requireActivity()).get(SettingsProfileViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerSettingsProfile.apply {
            layoutManager = LinearLayoutManager(activity)
            // onClickItem compares the tapped item against the *_CLICK codes given to each row
            // model. The second lambda argument is ignored.
            adapter = ProfileAdapter(true) { item, _ -> onClickItem(item) }.apply {
                updateDataList(getDataListProfileSettings())
            }
        }

        // This list is built only here. Unlike the main list, the refresh event never rebuilds it.
        binding.recyclerSettingsProfileAditional.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = ProfileAdapter(true) { item, _ -> onClickItem(item) }.apply {
                updateDataList(getAdditionalDataListProfileSettings())
            }
        }

        // The title is shown only when the additional list holds at least one item.
        binding.textSettingsProfileAditinalTitle.setVisibility(
            getAdditionalDataListProfileSettings().isNotEmpty()
        )

        createProfileSettingsToolBar()

        // Rebuilding rereads the prefs and FingerprintModule, so the fingerprint row's label
        // follows the current saved-PIN state. LiveData also sends its last value to a new
        // observer, so a recreated view rebuilds the list once more.
        settingsProfileViewModel.eventUpdateSettingsItems.observe(viewLifecycleOwner) {
            (binding.recyclerSettingsProfile.adapter as ProfileAdapter).updateDataList(
                getDataListProfileSettings()
            )
        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun getDataListProfileSettings(): ArrayList<SimpleImgAndTextRecourseModel> {
        val dataListProfileSettings: ArrayList<SimpleImgAndTextRecourseModel> =
            ArrayList()
        // If the head banks allow push management but push services are unavailable, the app logs
        // an analytics event and leaves out the push row.
        if (BanksHelper.canHeadBanksManagePush() && !PushRegisterHelper.checkPushServicesAvailable(
                FakturaApp.getContext()
            )
        ) {
            Analytics.logEvent("can_manage_push_but_no_google_setting")
        }
        if (BanksHelper.canHeadBanksManagePush() && PushRegisterHelper.checkPushServicesAvailable(FakturaApp.getContext())) {
            dataListProfileSettings.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_push, R.string.profile_item_push,
                    PUSH_CLICK
                )
            )
        }
        // The PIN code row is the only row that is added without a condition.
        dataListProfileSettings.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_code,
                R.string.profile_item_code,
                CODE_CLICK
            )
        )
        // The fingerprint row appears only after the user has set a PIN. The label switches to the
        // disable text when a saved PIN exists. onClickItem repeats the same check to choose its
        // action.
        if (FakturaApp.getPrefs().getBoolean("has_user_pin_code?", false)) {
            dataListProfileSettings.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_finger_print,
                    if (FingerprintModule.hasSavedPin()) R.string.fingerprint_disable else R.string.profile_item_touch,
                    FINGER_CLICK
                )
            )
        }
        // The row needs selected bank settings and a non-empty biometricInfoUrl. onClickItem reads
        // the same URL again when the row is tapped.
        if (BanksHelper.getSelectedBankSettings() != null && BanksHelper.getSelectedBankSettings()?.biometricInfoUrl != null && BanksHelper.getSelectedBankSettings()
                ?.biometricInfoUrl!!.isNotEmpty()
        ) {
            dataListProfileSettings.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_biometria,
                    if (FakturaApp.isVesta()) R.string.biometric_short else R.string.biometric,
                    BIOMETRIC_CLICK
                )
            )
        }
        return dataListProfileSettings
    }

    /**
     * If no bank is selected, this list is empty and its title stays hidden.
     */
    private fun getAdditionalDataListProfileSettings(): ArrayList<SimpleImgAndTextRecourseModel> {
        val dataListProfileSettings: ArrayList<SimpleImgAndTextRecourseModel> =
            ArrayList()
        val selectedBankSettings = BanksHelper.getSelectedBankSettings()
        if (selectedBankSettings != null) {
            if (selectedBankSettings.isAllowShowFPSSettings) {
                dataListProfileSettings.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_sbp, R.string.fps,
                        FPS_CLICK
                    )
                )
            }
            if (selectedBankSettings.isIntrabankTransferByPhoneSettingDefAccEnabled) {
                dataListProfileSettings.add(
                    SimpleImgAndTextRecourseModel(
                        R.drawable.ic_phone, R.string.intra_settings_title,
                        INTRA_PHONE_CLICK
                    )
                )
            }
        }
        return dataListProfileSettings
    }

    private fun onClickItem(item: Int) {
        when (item) {
            PUSH_CLICK -> {
                // The info string has the form "<isAppGallery>_<pushAvailable>_<disable_pushes>",
                // for example "false_true_false".
                Analytics.logEventWithInfo(
                    "check_not_dev_fragment_is_avalibale_s",
                    FakturaApp.isAppGallery.toString() + "_" + PushRegisterHelper.checkPushServicesAvailable(
                        FakturaApp.getContext()
                    ) + "_" + FakturaApp.getPrefs().getBoolean("disable_pushes", false)
                )
                innerClick(NotificationDevicesFragment())
            }
            CODE_CLICK -> innerClick(PinCodeFragment.fromSettings(0))
            // If a saved PIN exists, a confirmation dialog targets this fragment with
            // REMOVE_FINGERPRINT, and the answer arrives in onPositiveButtonClicked. Otherwise the
            // user is sent to PIN verification.
            FINGER_CLICK -> if (FingerprintModule.hasSavedPin()) {
                SimpleDialogFragment.createBuilder(this)
                    .setTitle(R.string.fingerprint_remove)
                    .setMessage(R.string.fingerprint_skip_toast)
                    .setPositiveButtonText(R.string.disable)
                    .setTargetFragment(this, REMOVE_FINGERPRINT)
                    .show()
            } else innerClick(PinCodeFragment.verify())
            FPS_CLICK -> {
                Analytics.logEvent("fps_settings_click")
                // The bottom sheet is shown on the activity's fragment manager under the tag "up",
                // not on this fragment's child manager.
                SbpSettingsBottomSheetDialog().show(
                    requireActivity().supportFragmentManager,
                    "up"
                )
            }
            BIOMETRIC_CLICK -> innerClick(
                WebViewFragment.newInstance(
                    BanksHelper.getSelectedBankSettings()!!.biometricInfoUrl,
                    R.string.biometric, false
                )
            )
            INTRA_PHONE_CLICK -> innerClick(TransferByPhoneSettingsFragment())
        }
    }


    /**
     * Clearing the saved PIN before firing the event means the rebuilt list shows the
     * enable-fingerprint label. Other request codes go straight to super.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == REMOVE_FINGERPRINT) {
            FingerprintModule.clearSavedPin()
            settingsProfileViewModel.eventUpdateSettingsItems()
        }
        return super.onPositiveButtonClicked(requestCode, data)
    }

    private fun createProfileSettingsToolBar() {
        binding.profileSettingsBackButton.setOnClickListener { onBackPressed() }
    }

    /**
     * This fragment supplies no view state and returns null.
     */
    override fun getViewState(): ViewStateInterface? {
        return null
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsProfileFragment {
            return SettingsProfileFragment()
        }

        /**
         * These codes link each row model to its branch in onClickItem, so each code must be
         * unique.
         */
        private const val PUSH_CLICK = 0
        private const val CODE_CLICK = 1
        private const val FINGER_CLICK = 2
        private const val FPS_CLICK = 3
        private const val BIOMETRIC_CLICK = 4
        private const val INTRA_PHONE_CLICK = 5
        /**
         * REMOVE_FINGERPRINT is a dialog request code and is matched only in
         * onPositiveButtonClicked, not against row codes.
         */
        private const val REMOVE_FINGERPRINT = 1234
    }
}
