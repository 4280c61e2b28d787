/*
 * The presenter for the verification screen. It starts from an empty VerificationState and turns
 * the screen's Start event into a flow Start event for the flow controller.
 */
package ru.rt.ebs.cryptosdk.presentation.verification

import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.entities.models.ViewEvent
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel

internal class VerificationPresenter (
        flowController: IFlowController
) : BaseViewModel(flowController) {

    override fun createInitialState(): BaseViewState {
        return VerificationState()
    }

    override fun handleEvent(event: ViewEvent) {
        // Start emits a new Event.Start on currentFlow; any other event goes to BaseViewModel's
        // handling.
        when (event) {
            is VerificationEvent.Start -> currentFlow.emit(Event.Start())
            else -> super.handleEvent(event)
        }
    }
}
