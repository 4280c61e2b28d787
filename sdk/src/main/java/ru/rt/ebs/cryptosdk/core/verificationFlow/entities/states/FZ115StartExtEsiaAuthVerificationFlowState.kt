/*
 * Verification-flow state whose step starts external ESIA authentication through the adapter
 * controller; once the step reports a result, the router is sent to processing.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

internal class FZ115StartExtEsiaAuthVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val adapterController: IAdapterController,
) : BaseVerificationState(verificationFlow) {

    override suspend fun runStep(value: Any?) {
        adapterController.startExtEsiaAuthentication()
    }

    /**
     * The value is ignored, so every result moves the flow to processing the same way, whatever it
     * holds.
     */
    override fun onStepResult(value: Any) {
        router.gotoProcessing()
    }
}
