package ru.rt.ebs.cryptosdk.verification.result

import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel

/**
 * View model of a result screen: back and cancel end the verification (BaseViewModel).
 */
internal class ResultViewModel(flowController: IFlowController) : BaseViewModel(flowController) {
    override fun createInitialState(): BaseViewState = ResultState

    object ResultState : BaseViewState
}
