/*
 * Final verification-flow state with no step of its own: on a step result it stops location
 * tracking and then asks the router to close verification.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

internal class FinishVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val metadataController: IMetadataController,
) : BaseVerificationState(verificationFlow) {

    override fun onStepResult(value: Any) {
        // Ends the tracking that StartVerificationFlowState begins; the passed value is not used.
        metadataController.stopLocationTracker()
        router.closeVerification()
    }
}
