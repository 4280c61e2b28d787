/*
 * Builds a screen that sends a Me2MeRequest with a chosen payer bank, an amount and an optional
 * message, and shows progress, errors and server info around it. An injected view model exposes
 * LiveData for the selected bank, progress, errors, button state, info block and form, and the
 * fragment observes it, while amount and message edits flow back through amountChange and
 * messageChange. The binding survives view recreation, so bindingReused decides whether one-time
 * setup (validators, watchers, toolbar listener, fragment-scoped observers) runs again. Content
 * stays hidden until the form arrives, and the sent request reports to the listener from
 * getVerifyListener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.me2me_fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.api.datadroid.request.Me2MeRequest
import ru.taltavia.faktura.multibank.databinding.Me2meRequestFragmentBinding
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment.SearchBankFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.network.listener.RequestListener

class Me2MeRequestMoneyFragment : DataDroidFragment() {
    private lateinit var binding: Me2meRequestFragmentBinding
    private var viewState: ViewState? = null
    private var payerBankId: String? = null
    /**
     * True when onCreateView finds a binding from an earlier view; it stops validators, watchers
     * and fragment-owned observers from being added a second time.
     */
    private var bindingReused = false

    /**
     * Passed into setBankIcon and replaced by its result on each bank selection, so one worker is
     * carried across icon loads.
     */
    private var imageWorker: ImageWorker? = null

    /**
     * This listener is attached to every Me2MeRequest sent from the button handler in initUi.
     */
    override fun getVerifyListener(): RequestListener {
        return PaymentFragment.ConfirmPaymentListener(this)
    }

    private val me2MeRequestFragmentViewModel by inject<IMe2MeRequestFragmentViewModel>()

    override fun onDestroy() {
        super.onDestroy()
        // Runs at fragment destruction, not view destruction, matching the fragment-scoped
        // observers that outlive the view.
        me2MeRequestFragmentViewModel.onDestroy()
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingReused = ::binding.isInitialized
        if (!bindingReused) {
            binding = Me2meRequestFragmentBinding.inflate(inflater, container, false)
        }
        // A new ViewState wraps the root each time, even when the binding is reused, because it
        // takes the current savedInstanceState.
        viewState = ViewState(binding.root, savedInstanceState, true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!bindingReused) {
            // Limits the message to 140 characters; the send button checks the same validator
            // again before sending.
            binding.me2MeRequestFragmentFragmentMessage.addValidator(Validator.maxLength(140))
            binding.me2MeRequestFragmentFragmentMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Each edit goes to the view model first, then the field is revalidated so a
                    // too-long message shows its error while typing.
                    me2MeRequestFragmentViewModel.messageChange(s.toString())
                    binding.me2MeRequestFragmentFragmentMessage.validate()
                }
            })
        }
        initUi()
    }

    /**
     * Only the replay dialog raised for a timeout uses ME2ME_REQUEST_CODE; it shows progress and
     * reloads the form, and other codes return false.
     */
    override fun onPositiveButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        if (requestCode == ME2ME_REQUEST_CODE) {
            viewState?.progressShow()
            me2MeRequestFragmentViewModel.getMe2MeRequestForm()
            return true
        }
        return false
    }

    override fun onCancelButtonClicked(requestCode: Int, data: Bundle?): Boolean {
        // Declining the replay dialog leaves the screen instead of keeping an unloaded form.
        if (requestCode == ME2ME_REQUEST_CODE) {
            onBackPressed()
            return true
        }
        return false
    }

    private fun setToolbarParam() {
        // The offset is 0 when fully expanded and minus totalScrollRange when collapsed, so the
        // ratio runs from 0 to 1; with a range of 200 and an offset of -50 the motion layout is
        // set to 0.25.
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, i: Int ->
            val f = (-i).toFloat() / appBarLayout.totalScrollRange
            binding.me2MeRequestFragmentMotionLayout.progress = f
        }
        binding.me2MeRequestFragmentAppBar.addOnOffsetChangedListener(listener)
    }

    private fun initUi() {
        // Content stays hidden until fpsFormData delivers a non-null form, which calls
        // contentShow.
        viewState?.contentHide()
        if (!bindingReused) setToolbarParam()
        // These first three observers use the fragment as owner, not viewLifecycleOwner, so they
        // outlive the view and are added only once, with the freshly inflated binding.
        if (!bindingReused) {
            // payerBankId stored here is the value the send button passes to Me2MeRequest; it
            // stays null until a bank has been selected.
            me2MeRequestFragmentViewModel.selectedBankData().observe(this) { selectItem: SelectItem ->
                payerBankId = selectItem.id
                binding.me2MeRequestFragmentBanksSelect.setValue(selectItem.name)
                imageWorker = binding.me2MeRequestFragmentBanksSelect.setBankIcon(
                    imageWorker,
                    (selectItem as BankSelectItem).icon
                )
            }
            me2MeRequestFragmentViewModel.progressData().observe(this) { b: Boolean ->
                if (b) {
                    viewState?.progressShow()
                } else {
                    viewState?.progressHide()
                }
            }
            me2MeRequestFragmentViewModel.customErrorData().observe(this) { customError ->
                viewState?.progressHide()
                // Server-side failure: offer to reload the form instead of showing the error screen
                if (customError.errorCode == ErrorHandler.TIMEOUT_EXCEPTION) {
                    SimpleDialogFragment.createBuilder(this)
                        .setPositiveButtonText(R.string.action_replay)
                        .setTargetFragment(this, ME2ME_REQUEST_CODE)
                        .setMessage(R.string.server_error_code_1)
                        .show()
                } else {
                    // Any other error replaces the form with an error screen and hides the repeat
                    // button, so the user cannot retry from this screen.
                    viewState?.setEmptyImage(R.drawable.ic_disable_alias)
                    viewState?.setErrorShow(customError.message)
                    viewState?.hideRepeatButton()
                }
            }
        }
        // These observers use viewLifecycleOwner, so they are removed with each view and must be
        // registered again on every call.
        me2MeRequestFragmentViewModel.me2MeRequestFragmentButtonEnable()
            .observe(viewLifecycleOwner) { b: Boolean ->
                binding.me2MeRequestFragmentFragmentButton.isEnabled = b
            }
        // The bottom text is set only when the block's text is non-empty; a null or empty block
        // leaves the previous text in place.
        me2MeRequestFragmentViewModel.infoBlockData().observe(viewLifecycleOwner) { block: InfoBlock? ->
            if (block?.bottomInfoBlock.isNullOrEmpty().not()) {
                binding.me2MeRequestFragmentFragmentBottomInfoBlock.setHtmlText(
                    block?.bottomInfoBlock,
                    null, false
                )
            }
        }
        me2MeRequestFragmentViewModel.fpsFormData().observe(
            viewLifecycleOwner
        ) { form: Me2MeRequestForm? ->
            if (form != null) {
                viewState?.contentShow()
            }
        }
        // The field tap and the spinner arrow below both open SearchBankFragment with this
        // fragment as target and its view id as request code.
        binding.me2MeRequestFragmentBanksSelect.editText.setOnClickListener {
            innerClick(
                SearchBankFragment.newInstance()
                    .also {
                        it.setTargetFragment(this, id)
                    })
        }
        // With touch focus off, a tap fires the click listener instead of raising the keyboard.
        binding.me2MeRequestFragmentBanksSelect.editText.setFocusableInTouchMode(false)
        binding.me2MeRequestFragmentBanksSelect.showFakeSpinnerArrow {
            innerClick(
                SearchBankFragment.newInstance().also {
                    it.setTargetFragment(this, id)
                })
        }
        if (!bindingReused) {
            binding.me2MeRequestFragmentFragmentAmount.addValidator(Validator.SUM_VALIDATOR)
            // The amount field is fixed to roubles, and each edit is forwarded to the view model.
            binding.me2MeRequestFragmentFragmentAmount.setCurrency(Currency.RUB)
            binding.me2MeRequestFragmentFragmentAmount.editText.addTextWatcher { s, _, _, _ ->
                me2MeRequestFragmentViewModel.amountChange(s.toString())
            }
        }
        binding.me2MeRequestFragmentFragmentButton.setOnClickListener {
            // Both the amount and the message length are validated before sending.
            if (binding.me2MeRequestFragmentFragmentAmount.validate() &&
                binding.me2MeRequestFragmentFragmentMessage.validate()
            ) {
                // Only the message length is logged, not its text.
                Analytics.logMessageLength(
                    "sending_message_with_payment",
                    this::class.java.simpleName,
                    binding.me2MeRequestFragmentFragmentMessage.text.length.toString()
                )
                val request = Me2MeRequest(
                    payerBankId,
                    binding.me2MeRequestFragmentFragmentAmount.value,
                    binding.me2MeRequestFragmentFragmentMessage.value
                )
                // The request is sent only after both validators pass; the verify listener handles
                // its response.
                request.addListener(verifyListener)
                sendRequest(request)
            }
        }
        binding.me2MeRequestFragmentBackButton.setOnClickListener { onBackPressed() }
        // The form is requested on every view creation, including a reused binding, so the
        // observers above receive fresh data.
        me2MeRequestFragmentViewModel.getMe2MeRequestForm()
    }

    companion object {
        /**
         * Links the timeout dialog to onPositiveButtonClicked and onCancelButtonClicked.
         */
        const val ME2ME_REQUEST_CODE: Int = 7623
    }
}
