/*
 * Verification-flow state whose step does nothing; its onSuccess marks the session successful and
 * then calls success, switching to error on any exception.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow

internal class SuccessVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val verificationFlowSessionController: IVerificationSessionController,
) : BaseVerificationState(verificationFlow) {

    override suspend fun runStep(value: Any?) {
    }

    override fun onSuccess(value: Any) {
        try {
            // If successVerification throws, success() is skipped; an exception thrown by
            // success() itself is also caught and passed to error.
            verificationFlowSessionController.successVerification()
            success()
        } catch (e: Exception) {
            error(e)
        }
    }

}
