/*
 * Verification-flow state whose step starts ESIA authentication through the adapter controller;
 * once the step reports a result, the router is sent to processing.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

internal class FZ115StartEsiaAuthVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val adapterController: IAdapterController,
) : BaseVerificationState(verificationFlow) {

    override suspend fun runStep(value: Any?) {
        adapterController.startEsiaAuthentication()
    }

    /**
     * The result value is not read, so any value leads to the same gotoProcessing call.
     */
    override fun onStepResult(value: Any) {
        router.gotoProcessing()
    }
}
