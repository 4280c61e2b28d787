/*
 * Opening verification-flow state: its step runs the security controller's verify, and on the step
 * result it moves the router to processing and starts location tracking, which
 * FinishVerificationFlowState later stops.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

internal class StartVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val securityController: ISecurityController,
    private val metadataController: IMetadataController,
) : BaseVerificationState(verificationFlow) {

    override suspend fun runStep(value: Any?) {
        securityController.verify()
    }

    override fun onStepResult(value: Any) {
        router.gotoProcessing()
        // Tracking starts only after gotoProcessing has been called, and only on this result path,
        // not from runStep.
        metadataController.startLocationTracker()
    }
}
