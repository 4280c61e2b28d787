/*
 * Shows the failed-verification screen and turns its controls into view-model events: the retry
 * button sends RetryEvent, while the cancel button and the header's cancel listener both send
 * BackAction. The view model is a FailedVerificationPresenter, named through viewModelClass, and
 * the bound views are exposed as decorators. Rendering has nothing to draw, since the state
 * carries no data.
 */
package ru.rt.ebs.cryptosdk.presentation.failedVerification

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.databinding.EbsFragFailedVerificationBinding
import ru.rt.ebs.cryptosdk.entities.models.BackAction
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.presentation.base.DesignedFragment

/**
 * Verification failed fragment.
 *
 * Allows to navigate back to flow or to try perform verification again.
 *
 * @see FailedVerificationPresenter
 * */
class FailedVerificationFragment : DesignedFragment(R.layout.ebs_frag_failed_verification) {

    /**
     * The binding cast in decorators and setupView relies on this factory producing
     * EbsFragFailedVerificationBinding; any other binding type would throw ClassCastException
     * there.
     */
    override fun createBindingFactory(): (View) -> ViewBinding = EbsFragFailedVerificationBinding::bind

    override val viewModelClass: Class<FailedVerificationPresenter>
        get() = FailedVerificationPresenter::class.java

    /**
     * A getter, so a new six-element list is built from the current binding on each access.
     */
    override val decorators: List<ViewElement>
        get() = with(binding as EbsFragFailedVerificationBinding) {
            listOf(
                ebsFragFailedVerificationHeader,
                ebsFragFailedVerificationLl,
                ebsFragFailedVerificationIv,
                ebsFragFailedVerificationTv,
                ebsFragFailedVerificationConfirmBtn,
                ebsFragFailedVerificationCancelBtn,
            )
        }

    companion object {}

    /**
     * Listeners are attached only after the base setup has run.
     */
    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)
        with(binding as EbsFragFailedVerificationBinding) {
            ebsFragFailedVerificationConfirmBtn.setOnClickListener(::onRetryClick)
            ebsFragFailedVerificationCancelBtn.setOnClickListener(::onCancelClick)
            // Closing from the header behaves exactly like the cancel button, since both send
            // BackAction.
            ebsFragFailedVerificationHeader.setOnCancelListener {
                viewModel.sendEvent(BackAction)
            }
        }
    }

    private fun onRetryClick(view: View) {
        viewModel.sendEvent(
            FailedVerificationEvent.RetryEvent,
        )
    }

    private fun onCancelClick(view: View) {
        viewModel.sendEvent(BackAction)
    }

    override fun renderState(state: BaseViewState) {
        // The cast only checks the type, and throws ClassCastException for any other state;
        // FailedVerificationState is a fieldless object, so nothing is rendered.
        state as FailedVerificationState
    }
}
