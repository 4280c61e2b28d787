/*
 * Turns the processing screen's ProcessRequest into an Event.Process emitted on currentFlow at
 * once, with no delay. Every other event, BackAction among them, goes to
 * BaseViewModel.handleEvent. createInitialState returns ProcessingIdleState, the only state here.
 */
package ru.rt.ebs.cryptosdk.processing

import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.entities.models.ViewEvent
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel

class ProcessingPresenter(flowController: IFlowController) : BaseViewModel(flowController) {

    override fun createInitialState(): ProcessingIdleState {
        return ProcessingIdleState
    }

    override fun handleEvent(event: ViewEvent) {
        when (event) {
            is ProcessingState.ProcessRequest -> {
                currentFlow.emit(Event.Process())
            }
            else -> super.handleEvent(event)
        }
    }
}
