package ru.rt.ebs.cryptosdk.verification.result

import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.entities.models.ViewState2
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel

/**
 * View model of a result screen: back and cancel end the verification (BaseViewModel).
 */
internal class ResultViewModel(flowController: IFlowController) : BaseViewModel(flowController) {
    override fun createInitialState(): ViewState2 = ResultState

    object ResultState : ViewState2
}
