/*
 * Shows an "update the app" screen in one of two modes, chosen by the prohibMode flag of the
 * warning passed in the arguments; without a warning, the mandatory mode is used. onCreateView
 * sets the default texts and image for the mode, then replaces message, title and button text with
 * any non-empty values from the warning. It also wires the buttons to dial the bank phone, close
 * the screen, or open the warning URL or the store. Closing works only in optional mode:
 * customBackBehaviour marks the stored login request with setSure(true), returns it as a fragment
 * result and pops the back stack.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.UpdateApplicationFragmentBinding
import ru.taltavia.faktura.multibank.model.UpdateApplicationWarning
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.setSpannableText
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.request.Request

/**
 * Экран обновления приложения.
 *
 * При [prohibMode] = false - предложение обновить, экран можно закрыть
 * При [prohibMode] = true - обязательное обновление
 */
class UpdateApplicationFragment :
    DataDroidFragment(),
    BackInterface {

    /**
     * Inflation happens only while this is null, so a binding kept from an earlier view is reused
     * as is.
     */
    private var binding: UpdateApplicationFragmentBinding? = null
    /**
     * Read lazily from the arguments on first access; null when the fragment has no arguments.
     */
    private val updateApplicationWarningData by lazy { arguments?.getParcelable<UpdateApplicationWarning>(DETAILS_DATA) }
    private val request by lazy { arguments?.getParcelable<Request>(LOGIN_REQUEST) }

    /**
     * Starts as mandatory and is set again on every onCreateView; customBackBehaviour depends on
     * the value set there.
     */
    private var prohibMode = true
    private val singleBankPhone get() = getString(R.string.single_bank_phone)

    override fun getViewState(): ViewStateInterface? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = UpdateApplicationFragmentBinding.inflate(inflater, container, false)
        }

        // A missing warning, for example from newInstanceWithSSLPinningException, falls back to
        // mandatory mode.
        prohibMode = updateApplicationWarningData?.prohibMode ?: true

        if (prohibMode) {
            binding!!.run {
                updateAppMessage.text = getString(R.string.update_app_message_prohib_mode)
                updateAppImage.setImageResource(R.drawable.ic_update_application_prohib_mode)
                updateAppTitle.text = getText(R.string.update_app_title_prohib_mode)
            }
        } else {
            binding!!.run {
                updateAppMessage.text = getString(R.string.update_app_message)
                updateAppImage.setImageResource(R.drawable.ic_update_application)
                updateAppTitle.text = getText(R.string.update_app_title)
            }
        }

        // Texts from the warning replace the defaults only when non-empty; the message goes
        // through setSpannableText, while the title is set as plain text.
        updateApplicationWarningData?.let {
            if (!it.message.isNullOrEmpty()) {
                binding!!.updateAppMessage.setSpannableText(it.message)
            }
            if (!it.title.isNullOrEmpty()) {
                binding!!.updateAppTitle.text = it.title
            }
        }

        with(binding!!.callBankButton) {
            // The call button is shown only in mandatory mode and only when the phone string
            // resource is not empty.
            setVisibility(prohibMode && singleBankPhone.isNotEmpty())
            setOnClickListener { ActionUtils.actionDial(requireContext(), getText(R.string.single_bank_phone)) }
        }

        with(binding!!.updateAppCloseButton) {
            setVisibility(!prohibMode)
            setOnClickListener { onBackPressed() }
        }

        updateApplicationWarningData?.let {
            it.buttonName?.let { btnName ->
                binding!!.updateAppActionButton.text = btnName
            }
        }

        with(binding!!.updateAppActionButton) {
            setOnClickListener {
                Analytics.logEvent("click_go_to_market")
                // A null or empty URL opens the store page; any other URL is passed to a view
                // action.
                if (updateApplicationWarningData?.url.isNullOrEmpty()) {
                    ActionUtils.goToMarket(requireActivity())
                } else {
                    ActionUtils.actionView(requireContext(), updateApplicationWarningData?.url)
                }
            }
        }

        return binding!!.root
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_update_application", null)
    }

    /**
     * In mandatory mode this returns false without logging or sending a result; true means the
     * back press was handled here.
     */
    override fun customBackBehaviour(): Boolean {
        if (!prohibMode) {
            Analytics.logEvent("click_close_update_app_screen")

            val bundle = Bundle()
            // If no request was given, the result bundle carries null under the key.
            request?.setSure(true)
            bundle.putParcelable(UPDATE_APP_CALLBACK_KEY, request)
            // The same constant serves as the result key and the bundle key, so a listener reads
            // the request back with one name.
            setFragmentResult(UPDATE_APP_CALLBACK_KEY, bundle)
            requireActivity().supportFragmentManager.popBackStack()
            return true
        }
        return false
    }

    companion object {

        const val UPDATE_APP_CALLBACK_KEY = "update_app_callback_key"

        private const val DETAILS_DATA = "details_data"

        private const val LOGIN_REQUEST = "login_request"

        @JvmStatic
        fun newInstance(details: UpdateApplicationWarning?, request: Request) = UpdateApplicationFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelable(DETAILS_DATA, details)
                    putParcelable(LOGIN_REQUEST, request)
                }
            }

        @JvmStatic
        fun newInstanceWithSSLPinningException() = UpdateApplicationFragment()
    }
}
