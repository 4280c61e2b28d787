/*
 * Shows a deposit-opening document as a PDF decoded from Base64, lets the user accept it, and asks
 * the view model to open the deposit. The agreement checkbox may be shown, depending on the
 * selected bank's settings. Results arrive through depositStateLiveData: progress shows the
 * spinner, success moves to DepositOpenOkFragment, and errors go to showCustomErrorDialog, which
 * may swap the service form or open the timer screen. Every retry path sends the same serviceForm
 * field again, setting ApiProvider.isSure and reqId first. Arguments are expected to come from
 * newInstance.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FragmentDepositOpenFinishBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.DepositOpenForm
import ru.taltavia.faktura.multibank.model.DepositOpenServiceForm
import ru.taltavia.faktura.multibank.model.PreviewDocument
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.DepositOpenFinishViewModel.OpenDepositResult
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragment
import ru.taltavia.faktura.multibank.ui.lottie_master.LottieMaster
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class DepositOpenFinishFragment : DataDroidFragment() {

    private val viewModel: DepositOpenFinishViewModel by viewModels()

    /** Id вклада на оторую открываем */
    private val productId: Long by lazy { arguments?.getLong(PRODUCT_ID) ?: 0 }

    private val previewDocument: PreviewDocument? by lazy { arguments?.getParcelable(PREVIEW_DOCUMENT) }

    /**
     * A missing name becomes an empty string, which makes setTitle use the generic title.
     */
    private val name: String by lazy { arguments?.getString(NAME) ?: "" }

    /** Параметры, необходимые для сервиса открытия вклада */
    private var serviceForm: DepositOpenServiceForm? = null

    /**
     * The binding outlives the view, so returning from the back stack reuses the same views
     * instead of inflating new ones.
     */
    private lateinit var binding: FragmentDepositOpenFinishBinding

    private var viewState: ViewState? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflation happens only once per fragment instance, so a recreated view gets the existing
        // root back with its state.
        if (!::binding.isInitialized) {
            binding = FragmentDepositOpenFinishBinding.inflate(inflater, container, false)
        }
        // A new ViewState is built on every view creation; getViewState hands it to the base class
        // for the progress calls.
        viewState = ViewState(binding.root, savedInstanceState, false)

        // Arguments are read only the first time, so a form replaced by changeForm is kept if the
        // view is recreated in the same instance.
        if (serviceForm == null) {
            serviceForm = arguments?.getParcelable(SERVICE_FORM)
        }

        Analytics.logEvent("open_deposit_document_has_been_sand")
        return binding.root
    }

    override fun setTitle() {
        // With name "Gold" the title is open_product_name formatted with "Gold"; with an empty
        // name it is open_deposit.
        binding.titleDeposit.text = if (name.isEmpty()) getString(R.string.open_deposit) else getString(R.string.open_product_name, name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun getViewState(): ViewStateInterface? = viewState

    private fun initUi() {
        binding.buttonBackDepositProduct.setOnClickListener { onBackPressed() }

        lifecycleScope.launch {
            // Decoding runs on the IO dispatcher, and loading the PDF resumes on lifecycleScope's
            // main dispatcher.
            val bytes = withContext(Dispatchers.IO) { Base64.decode(previewDocument?.pdf, Base64.DEFAULT) }

            binding.pdfView.fromBytes(bytes).load()
        }

        val depositPreviewAgreement = binding.depositPreviewAgreement
        val bankSettings = BanksHelper.getSelectedBankSettings()
        // For paperless banks the checkbox is hidden and the button keeps its default enabled
        // state.
        if (bankSettings != null && bankSettings.isOpenDepositRequestViaPaperless) {
            binding.depositPreviewAgreement.visibility = View.GONE
        } else {
            val newCheckbox = Field.newCheckbox("agreement", "", false, false)
            depositPreviewAgreement.setField(newCheckbox)
            depositPreviewAgreement.setAgreementText(previewDocument?.agreement, true, false)
            depositPreviewAgreement.setTextStyle(R.style.balance_android_caption_1)
            depositPreviewAgreement.setTextColor(R.color.gray_standart)
            // The checkbox starts unchecked, so the button is disabled until the user ticks it.
            // The listener keeps both flags in step.
            binding.btn.isEnabled = depositPreviewAgreement.isChecked()
            binding.btn.isClickable = depositPreviewAgreement.isChecked()
            depositPreviewAgreement.setListener { _, _ ->
                binding.btn.isEnabled = depositPreviewAgreement.isChecked()
                binding.btn.isClickable = depositPreviewAgreement.isChecked()
            }
        }
        // A click does nothing while serviceForm is null. The agreement value is the checkbox
        // value when it is visible and "0" when it is hidden.
        binding.btn.setOnClickListener {
            serviceForm?.let {
                viewModel.openDeposit(productId, it,
                    if (depositPreviewAgreement.visibility == View.VISIBLE) depositPreviewAgreement.value else "0",
                    null)
            }
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; result
        // states not listed are ignored.
        viewModel.depositStateLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is OpenDepositResult.Error -> {
                    viewState?.progressHide()
                    showCustomErrorDialog(result.exception)
                }
                OpenDepositResult.Progress -> viewState?.progressShow()
                is OpenDepositResult.Success -> {
                    viewState?.progressHide()
                    innerClick(DepositOpenOkFragment.newInstance())
                }
                else -> {}
            }
        }
        initAnimation()
    }

    private fun initAnimation() {
        val composition = LottieMaster.zoomLottieComposition
        // A preloaded composition is used if LottieMaster has one, otherwise the raw resource is
        // loaded; analytics records which path was taken.
        if (composition != null) {
            Analytics.logEventWithInfo("animation_composition_initialized", "zoom_lottie")
            binding.zoomLottie.setComposition(composition)
        } else {
            Analytics.logEventWithInfo("animation_composition_not_initialized", "zoom_lottie")
            binding.zoomLottie.setAnimation(R.raw.zoom_lottie)
        }
        binding.zoomLottie.enableMergePathsForKitKatAndAbove(true)
        // With repeatCount 3 the animation plays four times: the first run plus three repeats.
        binding.zoomLottie.repeatCount = 3
        binding.zoomLottie.playAnimation()
    }

    /**
     * After the user confirms a dialog, the request is marked as confirmed under its id and sent
     * again. Here the checkbox value is passed whether or not the checkbox is visible.
     */
    override fun clickPositiveButton(reqId: Int) {
        ApiProvider.isSure = true
        ApiProvider.reqId = reqId.toString()
        serviceForm?.let {
            viewModel.openDeposit(productId, it, binding.depositPreviewAgreement.value, null)
        }
    }

    override fun showCustomErrorDialog(ex: CustomRequestException, request: Request?, typeListener: Int): Boolean {
        // Returns true when the error is handled here; other codes go to the base class.
        return when (ex.errorCode) {
            ErrorHandler.DEPOSIT_FORM_HAS_BEEN_CHANGED -> {
                // The replacement form comes from the error details under "saved_bundle_data"; if
                // it is null, changeForm keeps the current form.
                val newForm = ex.details.getParcelable<DepositOpenForm>("saved_bundle_data")
                changeForm(newForm)
                UiUtils.showCenterToast(context, R.string.data_from_changed)
                true
            }
            ErrorHandler.SHOW_TIMER_SCREEN -> {
                val details = ex.details
                // The error details bundle is passed unchanged to the timer screen.
                innerClick(BBOTimerFragment.newInstance(details, false))
                true
            }
            else -> super.showCustomErrorDialog(ex, request, typeListener)
        }
    }

    private fun changeForm(newForm: DepositOpenForm?) {
        if (newForm == null) return

        // The current form is passed to merge only when both forms have terms; otherwise the new
        // service form replaces the old one as is.
        if (newForm.terms != null && serviceForm?.terms != null) {
            newForm.serviceForm.merge(serviceForm)
        }

        serviceForm = newForm.serviceForm
    }

    /**
     * Same confirmation flow as clickPositiveButton, but the entered code is sent as the fourth
     * argument, which the other paths leave null.
     */
    override fun onReconfirmClicked(code: String?, verifiedRequest: Request) {
        ApiProvider.isSure = true
        ApiProvider.reqId = verifiedRequest.reqId.toString()
        serviceForm?.let {
            viewModel.openDeposit(productId, it, binding.depositPreviewAgreement.value, code)
        }
    }

    companion object {
        /**
         * Argument keys, shared between newInstance and the lazy readers above.
         */
        const val PRODUCT_ID = "productId"

        const val SERVICE_FORM = "serviceForm"

        const val PREVIEW_DOCUMENT = "previewDocument"

        const val NAME = "name"

        @JvmStatic
        fun newInstance(
            productId: Long,
            serviceForm: DepositOpenServiceForm,
            previewDocument: PreviewDocument,
            name: String?,
        ): DepositOpenFinishFragment = DepositOpenFinishFragment().apply {
            // A null name is stored as is, and the name reader then falls back to an empty string.
            val bundle = Bundle().apply {
                putLong(PRODUCT_ID, productId)
                putParcelable(SERVICE_FORM, serviceForm)
                putParcelable(PREVIEW_DOCUMENT, previewDocument)
                putString(NAME, name)
            }
            arguments = bundle
        }
    }
}
