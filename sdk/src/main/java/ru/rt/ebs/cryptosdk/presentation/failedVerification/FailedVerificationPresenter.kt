/*
 * Reacts to events from the failed-verification screen: RetryEvent emits Event.Process on the
 * current flow, and every other event, BackAction included, falls through to BaseViewModel's
 * handling.
 */
package ru.rt.ebs.cryptosdk.presentation.failedVerification

import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.entities.models.ViewEvent
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel

/**
 * Verification is failed presenter.
 *
 * @param flowController [IFlowController] instance.
 * */
class FailedVerificationPresenter(
    flowController: IFlowController
) : BaseViewModel(flowController) {

    override fun createInitialState(): FailedVerificationState {
        return FailedVerificationState
    }

    override fun handleEvent(event: ViewEvent) {
        when (event) {
            is FailedVerificationEvent.RetryEvent -> {
                // A new Event.Process is emitted on each retry tap, so repeated taps emit
                // repeatedly.
                currentFlow.emit(
                    Event.Process()
                )
            }
            else -> super.handleEvent(event)
        }
    }
}
