/*
 * Shows a bank card's full number, expiry date and CVV on a two-sided card view that flips using a
 * pair of shared animators, while the activity window is marked secure. When the view is created
 * it requests the PAN and expiry date from the view model. The CVV is requested only on the first
 * tap of the show-CVV button. Each success result stops the matching side's shimmer and fills its
 * text. Errors from either request go through resolveException, which logs an analytics outcome
 * and then either replaces this screen with an error fragment or passes the error to
 * showCustomErrorDialog. Tapping a field copies its current text to the clipboard, but only on
 * Android 10 and later.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FragmentFullCardDetailsBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception.CreateEphemeralPublicKeyException
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception.GetSecretPayloadDataException
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

@AndroidEntryPoint
class FullCardDetailsFragment : Hilt_FullCardDetailsFragment() {

    companion object {
        private const val CARD_HOLDER_NAME = "card_holder_name"
        private const val ACCOUNT_ID = "account_id"
        private const val AUX_INFO_CODE = "aux_info_code"
        private const val CAMERA_DISTANCE = 8000

        /**
         * Every argument is stored as a string, including accountId via toString, so the lazy
         * getters below read each one back with getString.
         */
        fun newInstance(cardHolderName: String, auxInfoCode: String, accountId: Long): FullCardDetailsFragment {
            val fragment = FullCardDetailsFragment()
            val args = Bundle()
            args.putString(CARD_HOLDER_NAME, cardHolderName)
            args.putString(AUX_INFO_CODE, auxInfoCode)
            args.putString(ACCOUNT_ID, accountId.toString())
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * If this is null or empty, the holder row is left untouched and never filled.
     */
    private val cardHolderName by lazy { arguments?.getString(CARD_HOLDER_NAME) }
    /**
     * A missing argument falls back to an empty string, which is passed unchanged to the view
     * model requests.
     */
    private val auxInfoCode by lazy { arguments?.getString(AUX_INFO_CODE) ?: "" }
    private val accountId by lazy { arguments?.getString(ACCOUNT_ID) ?: "" }

    private val viewModel: FullCardDetailsFragmentViewModel by viewModels()

    /**
     * Set as soon as the CVV request is sent, not when it succeeds; any Error result clears it so
     * the next tap requests the CVV again.
     */
    private var isCvvReceived = false
    private lateinit var binding: FragmentFullCardDetailsBinding

    private lateinit var frontCardSide: FrameLayout
    private lateinit var backCardSide: FrameLayout

    /**
     * Loaded lazily because requireContext only works once the fragment is attached; the same two
     * AnimatorSet instances serve both flip directions, with their targets swapped on each flip.
     */
    private val frontAnimator: AnimatorSet by lazy {
        AnimatorInflater.loadAnimator(requireContext(), R.animator.card_front_animator) as AnimatorSet
    }
    private val backAnimator: AnimatorSet by lazy {
        AnimatorInflater.loadAnimator(requireContext(), R.animator.card_back_animator) as AnimatorSet
    }

    override fun getViewState(): ViewStateInterface? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so a recreated view reuses the hierarchy that was
        // inflated earlier.
        if (!::binding.isInitialized) {
            binding = FragmentFullCardDetailsBinding.inflate(inflater, container, false)
        }
        // FLAG_SECURE keeps screenshots and screen recordings from capturing the card data; it
        // stays on the window until onDestroy clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        initObservers()
        if (!cardHolderName.isNullOrEmpty()) {
            binding.cardHolderContainer.setVisibility(true)
            binding.cardHolderName.text = cardHolderName
        }
        binding.fullCardDetailsBackButton.setOnClickListener { onBackPressed() }

        // Both sides shimmer until their data arrives; the back side keeps shimmering until a CVV
        // result comes, which can only happen after the first flip.
        binding.cardFrontSide.cardFullDetailsShimmer.startShimmerAnimation()
        binding.cardBackSide.cardFullDetailsShimmer.startShimmerAnimation()
        frontCardSide = binding.cardFrontSide.root
        backCardSide = binding.cardBackSide.root
        // cameraDistance is measured in pixels, so scaling by density keeps the flip's perspective
        // the same across screens; at density 2.0 the distance is 16000.
        val scale: Float = requireContext().resources.displayMetrics.density
        frontCardSide.cameraDistance = CAMERA_DISTANCE * scale
        backCardSide.cameraDistance = CAMERA_DISTANCE * scale

        binding.cardFrontSide.showCvvButton.setOnClickListener {
            // The CVV is requested once per fragment instance unless a request fails; later taps
            // only flip the card, relying on the text already set by the first response.
            if (!isCvvReceived) {
                Analytics.logEvent("full_card_details_show_cvv_click")
                viewModel.getCvv(accountId, auxInfoCode)
                isCvvReceived = true
            }
            showBackSideCard()
            // The tapped button stays disabled while the flip runs, and the button that flips back
            // is enabled only when frontAnimator ends, so a second flip cannot start
            // mid-animation.
            it.isEnabled = false
        }
        binding.cardBackSide.showPanButton.setOnClickListener {
            showFrontSideCard()
            it.isEnabled = false
        }

        initCopyClickListeners()

        // This request is sent on every view creation, including when the binding is reused.
        viewModel.getPanExpDate(accountId, auxInfoCode)
        return binding.root
    }

    private fun initObservers() {
        viewModel.observeViewModel(viewLifecycleOwner) {
            when (it) {
                is FullCardDetailsFragmentViewModel.GetFullCardDetailsResult.Error -> {
                    // Cleared for every error, including a failed PAN request, so the next CVV tap
                    // sends a fresh request.
                    isCvvReceived = false
                    resolveException(it.exception)
                }
                is FullCardDetailsFragmentViewModel.GetFullCardDetailsResult.GetPanExpDateSuccess -> {
                    val bundle = Bundle()
                    // Analytics entries carry the outcome in the bundle key with a null value, the
                    // same way resolveException records failures.
                    bundle.putString("success", null)
                    Analytics.logEvent("full_card_details_fragment", bundle)
                    binding.cardFrontSide.cardFullDetailsShimmer.stopShimmerAnimation()
                    binding.cardFrontSide.cardFullDetailsShimmer.setVisibility(false)
                    binding.cardFrontSide.cardExpirationDate.text = it.panExpDate.expDate
                    binding.cardFrontSide.cardFullPanNumber.text = it.panExpDate.pan
                }
                is FullCardDetailsFragmentViewModel.GetFullCardDetailsResult.GetCvvSuccess -> {
                    binding.cardBackSide.cardFullDetailsShimmer.stopShimmerAnimation()
                    binding.cardBackSide.cardFullDetailsShimmer.setVisibility(false)
                    binding.cardBackSide.cardCvvNumber.text = it.cvv
                }
            }
        }
    }

    private fun initCopyClickListeners() {
        // Each handler copies whatever text the view shows at the moment of the tap, so a tap
        // before the result arrives copies the view's earlier text.
        binding.cardFrontSide.cardNumberContainer.setOnClickListener {
            Analytics.logEvent("copy_card_number_click")
            copyData("pan", binding.cardFrontSide.cardFullPanNumber.text.toString())
        }
        binding.cardFrontSide.cardExpirationContainer.setOnClickListener {
            Analytics.logEvent("copy_card_date_click")
            copyData("date", binding.cardFrontSide.cardExpirationDate.text.toString())
        }
        binding.cardBackSide.cardCvvContainer.setOnClickListener {
            Analytics.logEvent("copy_card_cvv_click")
            copyData("cvv", binding.cardBackSide.cardCvvNumber.text.toString())
        }
        binding.cardHolderContainer.setOnClickListener {
            Analytics.logEvent("copy_card_holder_name_click")
            copyData("holder", binding.cardHolderName.text.toString())
        }
    }

    private fun copyData(label: String, data: String) {
        // Below API 29, a dialog is shown and nothing is written to the clipboard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            showCopyUnavailableDialog()
            return
        }
        val clipboard: ClipboardManager? = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip: ClipData = ClipData.newPlainText(label, data)
        // If the clipboard service lookup yields null, nothing is copied and no toast is shown.
        clipboard?.let {
            it.setPrimaryClip(clip)
            Toast.makeText(requireContext(), R.string.copied, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCopyUnavailableDialog() {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.copy_function_unavailable)
            .setCancelable(true)
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()
        dialog.show()
    }

    /**
     * Flips back to the front. frontAnimator always drives the side that is leaving and
     * backAnimator the side that is entering, so their targets are the reverse of
     * showBackSideCard.
     */
    private fun showFrontSideCard() {
        frontAnimator.setTarget(backCardSide)
        backAnimator.setTarget(frontCardSide)
        // Two listeners are added on every flip; this one's end callback calls removeAllListeners,
        // which drops both, so listeners do not pile up on the shared AnimatorSet.
        frontAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // Once the flip finishes, the back side is hidden and the show-CVV button and expiry
            // container accept taps again.
            override fun onAnimationEnd(animation: Animator) {
                binding.cardBackSide.root.setVisibility(false)
                animation.removeAllListeners()
                binding.cardFrontSide.showCvvButton.isEnabled = true
                binding.cardFrontSide.cardExpirationContainer.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        frontAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The entering side is made visible at the start so it can animate in, and expiry
                // copying is disabled for the whole flip.
                binding.cardFrontSide.cardExpirationContainer.isEnabled = false
                binding.cardFrontSide.root.setVisibility(true)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Both animators start together, but only frontAnimator carries listeners, so its timing
        // decides when the controls are enabled again.
        frontAnimator.start()
        backAnimator.start()
    }

    /**
     * Flips to the back: the front side animates out and the back side animates in, with listeners
     * that mirror showFrontSideCard.
     */
    private fun showBackSideCard() {
        frontAnimator.setTarget(frontCardSide)
        backAnimator.setTarget(backCardSide)
        frontAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // After this point the PAN button on the back can be tapped; removeAllListeners also
            // removes the start listener added below.
            override fun onAnimationEnd(animation: Animator) {
                binding.cardFrontSide.root.setVisibility(false)
                animation.removeAllListeners()
                binding.cardBackSide.showPanButton.isEnabled = true
                binding.cardFrontSide.cardExpirationContainer.isEnabled = true
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        frontAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.cardFrontSide.cardExpirationContainer.isEnabled = false
                binding.cardBackSide.root.setVisibility(true)
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        frontAnimator.start()
        backAnimator.start()
    }

    /**
     * Chooses both an analytics key and a reaction by error type. CustomRequestException goes to
     * showCustomErrorDialog. CreateEphemeralPublicKeyException, GetSecretPayloadDataException and
     * any other exception show the generic error screen.
     */
    private fun resolveException(e: Exception) {
        val bundle = Bundle()
        when (e) {
            is CustomRequestException -> {
                bundle.putString("failure: ${e.message}", null)
                showCustomErrorDialog(e)
            }

            is CreateEphemeralPublicKeyException -> {
                bundle.putString("failure: ошибка генерации публичного ключа", null)
                showDefaultErrorScreen()
            }

            is GetSecretPayloadDataException -> {
                bundle.putString("failure: ошибка расшифровки", null)
                showDefaultErrorScreen()
            }

            else -> {
                bundle.putString("failure: ${getStringFromRemote(R.string.something_went_wrong)}", null)
                showDefaultErrorScreen()
            }
        }
        // Exactly one failure event is logged per error, after the screen reaction has been
        // triggered.
        Analytics.logEvent("full_card_details_fragment", bundle)
    }

    /**
     * Builds the generic error screen from remote strings and passes it to replaceLastFragment.
     */
    private fun showDefaultErrorScreen() {
        val errorScreen = ErrorFragment.newInstance(
            getStringFromRemote(R.string.something_went_wrong),
            getStringFromRemote(R.string.try_again_later)
        )
        replaceLastFragment(errorScreen)
    }

    /**
     * Handles only errors with SERVER_MESSAGE_CODE itself and returns true for them; a null
     * exception or any other code goes to the inherited handler with the same arguments.
     */
    override fun showCustomErrorDialog(ex: CustomRequestException?, request: Request?, typeListener: Int): Boolean {
        if (ex != null) {
            if (ex.errorCode == ErrorHandler.SERVER_MESSAGE_CODE) {
                var title = getStringFromRemote(R.string.something_went_wrong)
                var subtitle = getStringFromRemote(R.string.empty_string)
                val message = ex.message
                if (message != null) {
                    // The message is "<title>.<subtitle>"; only the first dot splits it
                    val parts = message.split(".", limit = 2)
                    // For "Card blocked.Call the bank" the title is "Card blocked" and the
                    // subtitle "Call the bank"; if there is no dot, the whole message becomes the
                    // title and the subtitle stays the empty_string resource.
                    title = parts[0]
                    if (parts.size == 2) {
                        subtitle = parts[1]
                    }
                }
                val errorScreen = ErrorFragment.newInstance(title, subtitle)
                replaceLastFragment(errorScreen)
                return true
            }
        }
        return super.showCustomErrorDialog(ex, request, typeListener)
    }

    /**
     * Sets ApiProvider's sure flag and copies the request id from verifiedRequest, then repeats
     * only the PAN and expiry request, this time with the code.
     */
    override fun onReconfirmClicked(code: String, verifiedRequest: Request?) {
        ApiProvider.setSure(true)
        ApiProvider.setReqId(verifiedRequest?.reqId.toString())
        viewModel.getPanExpDate(accountId, auxInfoCode, code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy rather than onDestroyView, so the window stays secure for as long
        // as this fragment exists, even while its view is torn down.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
