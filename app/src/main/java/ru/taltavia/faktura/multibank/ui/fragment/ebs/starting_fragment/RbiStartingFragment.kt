/*
 * Shows the starting screen of a verification flow and reacts to the results its view model
 * publishes. On view creation it registers two observers and a verification launcher, then asks
 * for a token and parameters; a successful reply fills the screen with numbered instructions and a
 * bank name. The start button checks camera and audio permissions: if either is missing it runs
 * the permission chain, otherwise it starts verification directly. Verification results then lead
 * to an error screen, a questionnaire, a success screen or back. The view model does the requests,
 * and this fragment only renders and navigates.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import org.koin.android.viewmodel.ext.android.viewModel
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentEbsStartingBinding
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.ErrorFragment
import ru.taltavia.faktura.multibank.ui.fragment.SuccessFragment
import ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment.RbiQuestionnaireFragment
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiStartingFragmentViewModel.ResultVerification
import ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment.RbiStartingFragmentViewModel.TokenAndParamsResult
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.permissions.CameraPermissionHost
import ru.taltavia.faktura.multibank.util.permissions.PermissionHostChain
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.multibank.util.permissions.RecordAudioPermissionHost
import ru.taltavia.faktura.multibank.util.setSpannableText
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

class RbiStartingFragment : BaseFragment() {

    private val viewModel: RbiStartingFragmentViewModel by viewModel()
    private lateinit var binding: FragmentEbsStartingBinding
    /**
     * Camera is listed before audio; the trailing lambda is the action handed to the chain, the
     * same call the start button makes when both permissions are already held.
     */
    private val permissionHostChain = PermissionHostChain(
        listOf(
            CameraPermissionHost(this, R.string.ebs_permissions_denied),
            RecordAudioPermissionHost(this, R.string.ebs_permissions_denied),
        )
    ) { viewModel.initEbsAndStartVerification() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated anew on each view creation, so returning from the back stack
        // starts with an empty instructions container.
        binding = FragmentEbsStartingBinding.inflate(inflater, container, false)
        initObservers()
        initVerificationLauncher()
        initUI()
        viewModel.getTokenAndParams()
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only the grant outcome and request code are forwarded; the chain decides which of its
        // hosts the result belongs to.
        PermissionUtils.onRequestPermissionsResult(permissionHostChain, requestCode, grantResults)
    }

    private fun initUI() {
        binding.ebsStartingFragmentBackButton.setOnClickListener {
            Analytics.logEvent("ebs_starting_screen_click_back")
            viewModel.releaseSdk()
            onBackPressed()
        }
        binding.startVerificationButton.setOnClickListener {
            Analytics.logEvent("ebs_click_verification_button")
            // Missing either permission sends the user through the whole chain; only when both are
            // granted does verification start here at once.
            if (!PermissionUtils.permissionGranted(FakturaApp.getContext(), Manifest.permission.RECORD_AUDIO)
                || !PermissionUtils.permissionGranted(FakturaApp.getContext(), Manifest.permission.CAMERA)
            ) {
                Analytics.logEvent("ebs_get_permissions")
                PermissionUtils.safeCalledAction(permissionHostChain)
            } else {
                Analytics.logEvent("ebs_start_verification")
                viewModel.initEbsAndStartVerification()
            }
        }
    }

    private fun initVerificationLauncher() {
        // Registering with a LifecycleOwner must happen before that owner is STARTED, which
        // calling from onCreateView satisfies.
        viewModel.createVerificationLauncher(requireActivity().activityResultRegistry, viewLifecycleOwner)
    }

    private fun initObservers() {
        viewModel.observeViewModel(viewLifecycleOwner) { result ->
            when {
                // Progress is matched by equality, while Success and Error are matched by type
                // because they carry data.
                result == TokenAndParamsResult.Progress -> binding.ebsStartingProgressBar.visibility = View.VISIBLE

                result is TokenAndParamsResult.Success -> {
                    Analytics.logEvent("ebs_show_instruction")
                    showInstructions(result.instructions)
                    binding.ebsOfficialBankNameTextView.run {
                        // An empty bank name hides the view instead of showing a blank line.
                        setVisibility(result.officialBankName.isNotEmpty())
                        text = result.officialBankName
                    }
                    binding.ebsStartingProgressBar.visibility = View.GONE
                    binding.ebsContent.visibility = View.VISIBLE
                }

                result is TokenAndParamsResult.Error -> {
                    // Only a CustomRequestException contributes its message; any other exception
                    // gives an empty message, both in the log and on the error screen.
                    val message = if (result.exception is CustomRequestException) result.exception.message else ""
                    Analytics.logEventWithInfo("ebs_error_token_and_params", message)
                    // Token errors replace this screen through replaceLastFragment, whereas
                    // verification outcomes below navigate with innerClick.
                    replaceLastFragment(
                        ErrorFragment.newInstance(
                            R.drawable.ic_rbi_error,
                            getStringFromRemote(R.string.something_went_wrong),
                            message
                        )
                    )
                }
            }
        }

        viewModel.observeVerificationResult(viewLifecycleOwner) { result ->
            when {
                result is ResultVerification.Error -> {
                    // An EbsException is reported by its error code; any other throwable shows the
                    // default message from the remote strings.
                    val message = if (result.throwable is EbsException) {
                        result.throwable.errorCode
                    } else getStringFromRemote(R.string.ebs_error_message_default)
                    Analytics.logEventWithInfo("ebs_error_on_verification", message)
                    innerClick(
                        ErrorFragment.newInstance(
                            R.drawable.ic_rbi_error,
                            getStringFromRemote(R.string.something_went_wrong),
                            message,
                            2
                        )
                    )
                }

                result == ResultVerification.Progress -> {
                    // The content stays hidden while verification runs; the next result replaces
                    // or leaves this screen.
                    binding.ebsContent.visibility = View.GONE
                    binding.ebsStartingProgressBar.visibility = View.VISIBLE
                }

                result is ResultVerification.Success -> {
                    // useQuestionnaires decides whether the questionnaire, given cookieVrf, comes
                    // next instead of the success screen.
                    if (result.useQuestionnaires) {
                        Analytics.logEvent("ebs_verification_success_go_to_ask")
                        innerClick(RbiQuestionnaireFragment.newInstance(result.cookieVrf))
                    } else {
                        Analytics.logEvent("ebs_verification_success")
                        innerClick(
                            SuccessFragment.newInstance(
                                R.drawable.ic_rbi_success,
                                getStringFromRemote(R.string.ebs_success_verification),
                                getStringFromRemote(R.string.ebs_success_message),
                                2
                            )
                        )
                    }
                }

                result == ResultVerification.Cancel -> {
                    Analytics.logEvent("ebs_user_cancel_verification")
                    // Unlike the back button, cancelling goes back without calling releaseSdk.
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Views are appended to the container, never cleared, so the container must be empty on entry,
     * as it is with a freshly inflated binding.
     */
    private fun showInstructions(instructions: List<RbiGetInitTokenAndParamsResponse.Instruction>) {
        instructions.forEach {
            // A null or empty title adds no header, but the instruction's texts are still
            // rendered.
            if (!it.title.isNullOrEmpty()) {
                val titleView = TextView(requireContext())
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // getDimension returns pixels as a float; toInt truncates the fraction.
                params.topMargin = resources.getDimension(R.dimen.padding_12).toInt()
                titleView.setPadding(
                    resources.getDimension(R.dimen.padding_medium).toInt(),
                    resources.getDimension(R.dimen.padding_medium).toInt(),
                    resources.getDimension(R.dimen.padding_medium).toInt(),
                    0
                )
                titleView.layoutParams = params
                titleView.setTextAppearance(R.style.balance_android_title_3_medium)
                titleView.setTypeface(null, Typeface.BOLD)
                titleView.text = it.title
                // The int overload takes the child index; MATCH_PARENT equals -1, which appends at
                // the end, while width and margins come from the layoutParams set above.
                binding.rbiInstructionsContainer.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            // Numbering restarts for each instruction: two instructions with 3 and 2 texts are
            // numbered 1, 2, 3 and then 1, 2.
            repeat(it.texts.size) { i ->
                // The inflated item is attached to the container, so it is its last child
                val instructionView = (View.inflate(
                    requireContext(),
                    R.layout.item_rbi_instruction,
                    binding.rbiInstructionsContainer
                ) as ViewGroup).getChildAt(binding.rbiInstructionsContainer.childCount - 1)
                // format fills the resource's placeholder with the one-based position, so i = 0
                // shows 1.
                instructionView.findViewById<TextView>(R.id.rbi_instruction_number).text =
                    resources.getString(R.string.ebs_instruction_number).format(i + 1)
                instructionView.findViewById<TextView>(R.id.rbi_instruction_text)
                    .setSpannableText(it.texts[i])
            }
        }
    }
}
