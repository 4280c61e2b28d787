/*
 * Shows a card's SMS informing settings and lets the user switch or disable the rate plan.
 * onCreateView links the view model, registers the observer and requests the card's settings. A
 * Success result builds the read-only phone control, the attention banner and the plan list, and
 * stores the code of the first tariff without informing. Tapping the current plan sends a disable
 * request with that code, and tapping another plan asks the view model to change to it. After an
 * error or a denied confirmation, the view model's last loaded settings are drawn again.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FragmentSmsInformingBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.ConfirmDialog
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.SuccessFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.rate_plan.RatePlanAdapter
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

@AndroidEntryPoint
class SmsInformingFragment : Hilt_SmsInformingFragment(), ConfirmDialog.DeniedListener {
    private lateinit var binding: FragmentSmsInformingBinding
    private var dialogViewState: ProgressDialogViewState? = null
    private var adapter: RatePlanAdapter by autoCleared()
    /**
     * Read lazily from the arguments set in newInstance. API 33+ uses the typed getParcelable,
     * older versions use the untyped one with a safe cast. The result is null when there are no
     * arguments or the value is not a Card, and then no settings request is made.
     */
    val card: Card? by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(CARD, Card::class.java)
            } else {
                it.getParcelable(CARD) as? Card
            }
        }
    }

    // Code of the first possible tariff without informing, used to switch informing off
    private var possibleTariffWIthInformingFalseCode: String? = null
    val viewModel: SmsInformingFragmentViewModel by viewModels()

    override fun getViewState(): ViewStateInterface? = dialogViewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the view, so it is inflated only once and reused when the view is
        // created again.
        if (!this::binding.isInitialized) {
            binding = FragmentSmsInformingBinding.inflate(inflater, container, false)
        }
        viewModel.dataDroidFragment = this
        dialogViewState = ProgressDialogViewState(activity)
        // Observers are registered before getCardSmsSettings is called below, so its Progress,
        // Success and Error results reach this fragment.
        initObservers()
        card?.let { viewModel.getCardSmsSettings(it) }
        initUI()

        return binding.root
    }

    private fun initRecyclerViewAndAdapter(cardSmsInformingSettings: CardSmsInformingSettings) {
        binding.ratePlanRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The code is read from the field when the user taps, not when the adapter is built, so
        // setting it after showContent still takes effect. If no tariff without informing exists,
        // tapping the current plan does nothing. productId is null when the card is missing.
        adapter = RatePlanAdapter { isCurrentPlan, smsInformingRateSettings ->
            if (isCurrentPlan) {
                possibleTariffWIthInformingFalseCode?.let {
                    sendDisableRatePlanRequest(card?.productId, cardSmsInformingSettings.phoneNumber, it)
                }
            } else {
                viewModel.changeSmsRatePlanRequest(card?.productId, cardSmsInformingSettings.phoneNumber, smsInformingRateSettings.code)
            }
        }
        binding.ratePlanRecyclerView.adapter = adapter
    }

    private fun initObservers() {
        viewModel.observeLiveData(viewLifecycleOwner) { result ->
            if (result is SmsInformingFragmentViewModel.GetCardSmsSettingsResult.Error) {
                replaceLastFragment(
                    ErrorFragment.newInstance(
                        getStringFromRemote(R.string.unavailable_service_in_moment),
                        getStringFromRemote(R.string.try_again_later)
                    )
                )
            } else if (result == SmsInformingFragmentViewModel.GetCardSmsSettingsResult.Progress) {
                binding.smsInformationProgressFrame.visibility = View.VISIBLE
            } else if (result is SmsInformingFragmentViewModel.GetCardSmsSettingsResult.Success) {
                showContent(result.cardSmsInformingSettings)
                // For example, tariffs [A informing, B not, C not] give B's code. A null list, or
                // a list where every tariff has informing, gives null.
                possibleTariffWIthInformingFalseCode = result.cardSmsInformingSettings.possibleTariffs?.firstOrNull { !it.informing }?.code
                binding.smsInformationProgressFrame.visibility = View.GONE
            }
        }
    }

    private fun showContent(cardSmsInformingSettings: CardSmsInformingSettings) {
        initRecyclerViewAndAdapter(cardSmsInformingSettings)
        val smsPhoneNumberControl = binding.smsPhoneNumberControl
        val smsPhoneField = Field.newPhone(
            "smsPhone", R.string.phone_field, false
        ).setInput(Field.Input.NEWMOBILEBOX)

        smsPhoneNumberControl.setNeedPastePhoneNumber(true)
        smsPhoneNumberControl.setField(smsPhoneField)
        smsPhoneNumberControl.isReadOnly = true
        smsPhoneNumberControl.setPhoneMaskWithBullet(cardSmsInformingSettings.phoneNumber)
        smsPhoneNumberControl.showHintIcon(viewLifecycleOwner, R.string.you_can_change_phone)
        smsPhoneNumberControl.removeBorder()
        smsPhoneNumberControl.hidePersonBtn()

        val currentRatePlan = cardSmsInformingSettings.currentRatePlan

        // The banner is shown only when a current plan exists and has informing switched off, and
        // it displays that plan's ratePlanInfo.
        if (currentRatePlan != null && !currentRatePlan.informing) {
            binding.attentionText.text = currentRatePlan.ratePlanInfo
            binding.attentionView.visibility = View.VISIBLE
        } else {
            binding.attentionView.visibility = View.GONE
        }

        // Flags set here tell the adapter which entry is the current plan. The tap callback
        // receives that as isCurrentPlan.
        currentRatePlan?.currentRate = true

        cardSmsInformingSettings.possibleTariffs?.forEach { it.currentRate = false }

        // The current plan is listed first, followed by the possible tariffs. For example, current
        // P and possible [Q, R] give [P, Q, R]. filterNotNull drops P when there is no current
        // plan.
        val result = mutableListOf(currentRatePlan)
        cardSmsInformingSettings.possibleTariffs?.let { result.addAll(it) }
        adapter.updateData(result.filterNotNull())
    }

    private fun initUI() {
        binding.smsInformationBackButton.setOnClickListener { onBackPressed() }
    }

    private fun sendDisableRatePlanRequest(productId: String?, phone: String, rateCode: String) {
        viewModel.sendDisableRatePlanRequest(productId, phone, rateCode)
    }

    override fun showCustomErrorDialog(ex: CustomRequestException?, request: Request?, typeListener: Int): Boolean {
        // Except when a verify code is requested, any error redraws the last loaded settings, so
        // the list again shows the server's state.
        if (ex == null || ex.errorCode != ErrorHandler.VERIFY_CODE) {
            val lastResult = viewModel.lastCardSmsSettingsResult
            if (lastResult != null) {
                showContent(lastResult)
            }
        }
        // A server message is shown on a result screen with an error icon. Returning true marks
        // the error as handled, so super is not called.
        if (ex?.errorCode != null && ex.errorCode == ErrorHandler.SERVER_MESSAGE_CODE) {
            innerClick(
                SuccessFragment.newInstance(
                    R.drawable.ic_error_with_background,
                    ex.message ?: getStringFromRemote(R.string.something_went_wrong),
                    getStringFromRemote(R.string.try_changing_your_plan_later)
                )
            )
            return true
        }
        return super.showCustomErrorDialog(ex, request, typeListener)
    }

    companion object {
        private const val CARD = "card"

        @JvmStatic
        fun newInstance(card: Card): SmsInformingFragment {
            val fragment = SmsInformingFragment()
            val args = Bundle()
            args.putParcelable(CARD, card)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Redraws the last loaded settings so the list returns to its state before the denied change.
     */
    override fun onDeniedClicked() {
        val lastResult = viewModel.lastCardSmsSettingsResult
        if (lastResult != null) {
            showContent(lastResult)
        }
    }
}
