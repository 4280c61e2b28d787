/*
 * Verification-flow state whose step updates the registration through the initialization
 * controller; on the step result the router moves to processing.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.initialization.controllers.IInitializationController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

internal class UpdateRegistrationVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val initializationController: IInitializationController,
) : BaseVerificationState(verificationFlow) {

    override suspend fun runStep(value: Any?) {
        initializationController.updateRegistration()
    }

    /**
     * The value is ignored, so every result leads to gotoProcessing.
     */
    override fun onStepResult(value: Any) {
        router.gotoProcessing()
    }
}
