/*
 * Verification-flow state whose step refreshes instruction metadata through the instructions
 * controller; on the step result the router moves to processing.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.instructions.controllers.IInstructionsController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

internal class LoadInstructionsVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val instructionsController: IInstructionsController,
) : BaseVerificationState(verificationFlow) {

    override suspend fun runStep(value: Any?) {
        instructionsController.updateInstructionsMetadata()
    }

    /**
     * The value is not inspected, so every result moves the router to processing.
     */
    override fun onStepResult(value: Any) {
        router.gotoProcessing()
    }
}
