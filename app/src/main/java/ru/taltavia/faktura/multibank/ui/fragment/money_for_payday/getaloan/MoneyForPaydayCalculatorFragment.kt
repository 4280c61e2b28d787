/*
 * Runs a small-loan calculator screen. On view creation it asks the view model for remote
 * settings, and the observer on viewModel.result drives everything after that. A RemoteSuccess
 * result stores the settings and sets up the slider, labels, agreement link and button. The button
 * sends loan data through the view model, and a later RequestSuccess records the phone and checks
 * camera permission. Only a granted permission opens the web view screen, whose query values come
 * from the stored settings, the slider, the phone and the selected bank, while error results show
 * ViewState's error screen and Progress swaps content for a spinner.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.Date
import java.util.LinkedHashMap
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentMoneyForPaydayCalculatorBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankInfo
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.utils.FakturaLog

@AndroidEntryPoint
class MoneyForPaydayCalculatorFragment : Hilt_MoneyForPaydayCalculatorFragment(){

    var viewState: ViewState? = null
    private val viewModel: MoneyForPaydayViewModel by viewModels()
    /**
     * Read once, when the fragment is constructed; its name fills the agreement text and its
     * regNumber is sent as the partner id.
     */
    private val bank: BankInfo? = BanksHelper.getSelectedBank()
    /**
     * Empty until a RequestSuccess result supplies the phone that is passed on to the web view.
     */
    private var phoneForStranaExpress = ""
    private lateinit var remoteConfigSettings: StranaExpressSettings

    /**
     * Set on the first RequestSuccess, so later button taps go straight to the permission check
     * without sending the loan data again.
     */
    private var stranaExpressSuccessRequest = false

    lateinit var binding : FragmentMoneyForPaydayCalculatorBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding lives on the fragment rather than the view, so a recreated view reuses the
        // same inflated hierarchy instead of inflating a new one.
        if (!::binding.isInitialized) {
            binding = FragmentMoneyForPaydayCalculatorBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(binding.root, savedInstanceState, false)
        initObservers()
        return binding.root
    }

    private fun initObservers() {
        // Tied to viewLifecycleOwner, so the observer is added again on each onCreateView and
        // detached when the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            when (result) {
                is MoneyForPaydayViewModel.MoneyResult.RemoteSuccess -> {
                    // Kept because toStranaExpressWebView later reads the url and loan values from
                    // these settings.
                    remoteConfigSettings = result.settings
                    initUi(remoteConfigSettings)
                }
                is MoneyForPaydayViewModel.MoneyResult.RemoteError -> {
                    viewState?.setEmptyImage(R.drawable.ic_error)
                    viewState?.showError(
                        getString(R.string.strana_express_remote_error),
                        activity,
                        true
                    )
                    Analytics.logEvent("money_for_payday_remote_error")
                }
                is MoneyForPaydayViewModel.MoneyResult.RequestSuccess -> {
                    viewState?.progressHide()
                    viewState?.contentShow()
                    stranaExpressSuccessRequest = true

                    phoneForStranaExpress = result.phone

                    // Continues straight on to the permission check, so one tap on the button is
                    // enough to reach the web view.
                    checkCameraPermission()
                }

                is MoneyForPaydayViewModel.MoneyResult.RequestError -> {
                    viewState?.progressHide()
                    viewState?.setEmptyImage(R.drawable.ic_error)
                    // Shows the exception's message when it has text, otherwise the generic remote
                    // error string.
                    result.apply {
                        viewState?.showError(
                            if (!exception.message.isNullOrEmpty()) exception.message
                            else getString(R.string.strana_express_remote_error),
                            activity,
                            true
                        )
                    }
                }
                is MoneyForPaydayViewModel.MoneyResult.Progress -> {
                    viewState?.contentHide()
                    viewState?.progressShow()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.moneyArrowBack.setOnClickListener {
            onBackPressed()
        }
        // Runs after onCreateView has attached the observer, so the result of this request is
        // always handled.
        viewModel.getSettings()
    }

    private fun initUi(settings: StranaExpressSettings) {
        val decimalFormat = DecimalFormat("#,###")
        // Without settings the slider spans 1000 to 20000 in steps of 1000, which is 19 steps.
        binding.moneySlider.valueFrom = settings.amountFrom?.toFloat() ?: 1000f
        binding.moneySlider.valueTo = settings.amountTo?.toFloat() ?: 20000f
        binding.moneySlider.stepSize = settings.step?.toFloat() ?: 1000f
        binding.moneySlider.addOnChangeListener { slider, value, fromUser ->
            val moneySum = decimalFormat.format(value.toInt()).replace(",", " ")
            // Both labels get the same figure, so the amount to return shown here equals the
            // amount borrowed.
            moneySum.apply {
                binding.moneySum.text = getString(R.string.sum_with_currency, this)
                binding.moneyReturnSum.text = getString(R.string.sum_with_currency, this)
            }
        }
        // Uses the slider's bounds, fallbacks included, so these labels match the slider range
        // when settings omit the bounds.
        decimalFormat.format(binding.moneySlider.valueFrom.toInt()).replace(",", " ").apply {
            binding.moneySumMin.text = getString(R.string.sum_with_currency, this)
        }
        decimalFormat.format(binding.moneySlider.valueTo.toInt()).replace(",", " ").apply {
            binding.moneySumMax.text = getString(R.string.sum_with_currency, this)
        }
        // A missing default falls back to the lower bound of the slider range.
        binding.moneySlider.value = settings.defaultAmount?.toFloat() ?: binding.moneySlider.valueFrom

        // A missing grace period or loan term is formatted as zero days.
        StringUtils.formatDays(requireContext(), settings.gracePeriod ?: 0).apply {
            binding.gracePeriod.text = this
            binding.moneyReturnTitle.text = getString(R.string.for_pay_after, this)
        }
        StringUtils.formatDays(requireContext(), settings.loanTerm ?: 0).apply {
            binding.moneyTerm.text = this
        }

        // The link placeholder is replaced by the agreement title, which becomes clickable
        getString(R.string.strana_express_agreement_link, bank?.name).apply {
            val linkText = getString(R.string.agreement_link)
            // The index is taken in the text before replacement; the text before the placeholder
            // is unchanged, so the span still starts there. For example, a start of 7 with a
            // 10-character replacement gives a span from 7 to 17.
            val linkTextBegin = this.indexOf(linkText)
            val linkTextReplace = getString(R.string.agreement)
            val newString = this.replace(getString(R.string.agreement_link), linkTextReplace)
            val linkTextEnd = linkTextBegin + linkTextReplace.length
            SpannableString(newString).apply {
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // The agreement text is handed to the view model first, because
                            // SimpleTextFragment is given only the title.
                            viewModel.updateAgreement(settings.agreementText ?: "")
                            innerClick(
                                SimpleTextFragment.newInstance(getString(R.string.agreement))
                            )
                        }
                    },
                    linkTextBegin,
                    linkTextEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.moneyAgreementLink.text = this
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                binding.moneyAgreementLink.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        binding.goToStranaExpressBtn.setOnClickListener {
            val bundle = Bundle().apply {
                // The slider value is logged as a whole number, so 15000.0 becomes "15000".
                putString("sum", binding.moneySlider.value.toInt().toString())
            }
            Analytics.logEvent("stranaexp_click_go_to_webview", bundle)

            if (stranaExpressSuccessRequest) {
                checkCameraPermission()
            } else {
                // A missing agreement text or bank registration number is sent as "-1", and the
                // time is the current epoch milliseconds.
                viewModel.sendStranaExpressLoanData(
                    settings.agreementText ?: "-1",
                    bank?.regNumber ?: "-1",
                    Date().time,
                    EntryFragment.getUserPhone()
                )
            }
        }
    }

    /**
     * Registered in a property initializer, during construction, because the Activity Result API
     * requires registration before the fragment is started.
     */
    val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                toStranaExpressWebView()
            } else {
                // On refusal the user stays on this screen; tapping the button again repeats the
                // check and the request.
                FakturaLog.i("my_logs", "MoneyForPaydayCalculatorFragment permission dont granted")
            }
        }

    private fun checkCameraPermission() {
        // If the permission is already held, the web view opens at once without a prompt.
        if (
            ContextCompat.checkSelfPermission(
                FakturaApp.getAppContext(),
                android.Manifest.permission.CAMERA
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            toStranaExpressWebView()
        } else {
            requestPermissionLauncher.launch(android.Manifest.permission.CAMERA)
        }
    }

    private fun toStranaExpressWebView() {
        // remoteConfigSettings is lateinit; it is set here because this path is only reached
        // through the button that initUi creates after RemoteSuccess.
        val url = remoteConfigSettings.url
        // The web view's fragment keeps these as strings in its arguments (a Bundle, which keeps
        // no insertion order).
        val bundleWebView: MutableMap<String, Any?> = LinkedHashMap()
        bundleWebView["back-url"] = StranaExpressWebViewFragment.BACK_URL
        bundleWebView["phone"] = StringUtils.formatStartSevenPhone(phoneForStranaExpress)
        bundleWebView["amount"] = binding.moneySlider.value.toInt().toString()
        bundleWebView["partner-id"] = bank?.regNumber
        // These four values are passed on as they come from the settings and may be null.
        bundleWebView["term"] = remoteConfigSettings.loanTerm
        bundleWebView["source"] = remoteConfigSettings.source
        bundleWebView["theme"] = remoteConfigSettings.theme
        bundleWebView["interest-rate"] = remoteConfigSettings.interestRate

        replaceLastFragment(
            StranaExpressWebViewFragment.newInstance(
                url,
                bundleWebView
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): MoneyForPaydayCalculatorFragment {
            return MoneyForPaydayCalculatorFragment()
        }
    }
}
