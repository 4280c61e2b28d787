/*
 * Keeps the success screen in SuccessIdleState and answers ContinueRequest by scheduling an
 * Event.Process on currentFlow through launchDelayed. Other events go to
 * BaseViewModel.handleEvent.
 */
package ru.rt.ebs.cryptosdk.success

import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.entities.models.ViewEvent
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel

class SuccessPresenter(flowController: IFlowController) : BaseViewModel(flowController) {

    // Moves the flow on after a short pause on the success screen.
    private fun scheduleProcess() {
        launchDelayed(1500) {
            // The processing screen emits this same event, so both screens advance the flow alike;
            // here it only comes after the pause.
            currentFlow.emit(Event.Process())
        }
    }

    override fun createInitialState(): SuccessIdleState {
        return SuccessIdleState
    }

    override fun handleEvent(event: ViewEvent) {
        when (event) {
            is SuccessState.ContinueRequest -> {
                scheduleProcess()
            }
            else -> {
                super.handleEvent(event)
            }
        }
    }
}
