/*
 * Drives a feedback screen. On the first view creation it asks the view model for a form, then
 * reacts to the states the view model emits: it toggles progress, fills the fields, shows error
 * dialogs or hands off to an error or success screen. The binding is kept when the view is
 * recreated, so onCreateView reuses it and only rebuilds the view state, observer and click
 * listeners. Sending runs local validation first, and only when every check passes are the field
 * values passed to the view model's sendFeedback.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentFeedbackBinding
import ru.taltavia.faktura.multibank.model.FeedbackForm
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel.FeedbackResult.CustomError
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel.FeedbackResult.Error
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel.FeedbackResult.GetFormSuccess
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel.FeedbackResult.Progress
import ru.taltavia.faktura.multibank.ui.fragment.FeedbackFragmentViewModel.FeedbackResult.SendFeedbackSuccess
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility

@AndroidEntryPoint
class FeedbackFragment : Hilt_FeedbackFragment() {

    private val viewModel: FeedbackFragmentViewModel by viewModels()

    /**
     * Nothing here clears this, so it outlives a destroyed view. The firstInflation check relies
     * on that, and every !! assumes onCreateView has run.
     */
    private var binding: FragmentFeedbackBinding? = null

    private var viewState: ViewStateInterface? = null

    /**
     * Holds the form last given to initUi. It is compared by reference in the observer, not by
     * equality.
     */
    private var shownForm: FeedbackForm? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must be read before the inflation below, or it would always be false.
        val firstInflation = binding == null
        if (binding == null) {
            binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        }
        // A new ViewState is built on every call with the current savedInstanceState, even when
        // the binding is reused.
        viewState = ViewState(
            binding!!.root,
            savedInstanceState,
            true,
        )
        // Registered on every onCreateView because the observer is tied to viewLifecycleOwner,
        // which is new for each view.
        initObserver()
        // The form is requested only when the binding is first inflated; the progress state shown
        // while it loads also disables the send button.
        if (firstInflation) {
            viewModel.getFeedbackForm()
        }
        binding!!.sendBtn.setOnClickListener { view: View? ->
            if (validate()) {
                val subject = binding!!.subject.text.toString()
                val message = binding!!.message.text.toString()
                val emailFrom = binding!!.emailClient.text.toString()
                // A null valueId is passed on as null, not as a string.
                val clientBranchId = binding!!.branchSpinner.valueId
                viewModel.sendFeedback(subject, message, emailFrom, clientBranchId?.toString())
            }
        }
        binding!!.feedbackBackButton.setOnClickListener { onBackPressed() }
        return binding!!.root
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private fun initObserver() {
        val lifecycleOwner: LifecycleOwner = viewLifecycleOwner
        viewModel.observeViewModel(lifecycleOwner) { feedbackState ->
            if (feedbackState == Progress) {
                viewState?.progressShow()
                binding!!.sendBtn.isEnabled = false
            } else if (feedbackState is CustomError) {
                viewState?.progressHide()
                showCustomErrorDialog(feedbackState.customRequestException)
                binding!!.sendBtn.isEnabled = true
            } else if (feedbackState is Error) {
                // This branch neither hides progress nor re-enables the button; it only hands off
                // to replaceLastFragment with an ErrorFragment.
                replaceLastFragment(
                    ErrorFragment.newInstance(
                        getStringFromRemote(R.string.something_went_wrong),
                        getStringFromRemote(R.string.try_again_later),
                    ),
                )
            } else if (feedbackState is GetFormSuccess) {
                viewState?.progressHide()
                // The kept binding already shows a form that was applied once; the value the
                // LiveData delivers again to a new view is not applied a second time.
                if (feedbackState.form !== shownForm) {
                    shownForm = feedbackState.form
                    initUi(feedbackState.form)
                }
            } else if (feedbackState == SendFeedbackSuccess) {
                replaceLastFragment(
                    SuccessFragment.newInstance(
                        R.drawable.ic_feedback_send,
                        getStringFromRemote(R.string.feedback_success_message),
                        null,
                    ),
                )
            }
        }
    }

    private fun initUi(form: FeedbackForm) {
        binding!!.emailClient.setText(form.clientEmail)
        // The email field is prefilled from form.clientEmail, so the user can send without typing
        // it.
        binding!!.emailClient.addValidator(Validator.REQUIRED_VALIDATOR)
        binding!!.emailClient.setSingleLine(true)
        binding!!.subject.addValidator(Validator.REQUIRED_VALIDATOR)
        // The subject must be non-empty and within the maxLength(100) check.
        binding!!.subject.addValidator(Validator.maxLength(100))
        binding!!.subject.setSingleLine(true)
        binding!!.message.addValidator(Validator.REQUIRED_VALIDATOR)
        // With an empty branch list the spinner is hidden, and validate() then skips its required
        // check.
        binding!!.branchSpinner.setVisibility(form.branches.isNotEmpty())
        binding!!.branchSpinner.validateLoadedData(form.branches)
        binding!!.branchSpinner.setEmptyDefValue()
        binding!!.branchSpinner.addValidator(Validator.REQUIRED_VALIDATOR)
    }

    private fun validate(): Boolean {
        val branchSpinnerValid = if (binding!!.branchSpinner.isVisible) binding!!.branchSpinner.validate() else true
        // && short-circuits, so the fields are checked in order (email, subject, message) and the
        // rest are skipped after the first failure. The spinner is already checked above.
        return (
            validateEmail() &&
                binding!!.subject.validate() &&
                binding!!.message.validate() &&
                branchSpinnerValid
            )
    }

    private fun validateEmail(): Boolean {
        if (!binding!!.emailClient.validate()) {
            return false
        }

        // The pattern is compiled anew on each call.
        val pattern: Pattern = Pattern.compile("^[\\w.+-]+@([\\w-]+\\.)+[\\w-]{2,}$")
        if (!pattern.matcher(binding!!.emailClient.getText()).matches()) {
            // Only this failure sets the invalid_email message here; a required-check failure
            // returns before it.
            binding!!.emailClient.showError(getStringFromRemote(R.string.invalid_email))
            return false
        }

        return true
    }

    companion object {
        fun newInstance(): FeedbackFragment {
            return FeedbackFragment()
        }
    }
}
