package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import ru.rt.ebs.cryptosdk.core.verification.consumer.controllers.IConsumerController
import ru.rt.ebs.cryptosdk.core.verification.ebs.controllers.IEbsController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/** Opens the session at the biometric service. */
internal class EbsInitVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val ebsController: IEbsController,
) : BaseVerificationState(verificationFlow) {
    override suspend fun runStep(value: Any?) = ebsController.initSession()
    override fun onStepResult(value: Any) = router.gotoProcessing()
}

/** Gets the liveness actions of the video. */
internal class EbsInitNegotiateVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val ebsController: IEbsController,
) : BaseVerificationState(verificationFlow) {
    override suspend fun runStep(value: Any?) = ebsController.initNegotiate()
    override fun onStepResult(value: Any) = router.gotoProcessing()
}

/** Sends the video with the performed actions. */
internal class EbsUploadNegotiateVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val ebsController: IEbsController,
) : BaseVerificationState(verificationFlow) {
    override suspend fun runStep(value: Any?) = ebsController.uploadNegotiate()
    override fun onStepResult(value: Any) = router.gotoProcessing()
}

/** Sends the photo. */
internal class EbsUploadPhotoVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val ebsController: IEbsController,
) : BaseVerificationState(verificationFlow) {
    override suspend fun runStep(value: Any?) = ebsController.uploadPhoto()
    override fun onStepResult(value: Any) = router.gotoProcessing()
}

/** The biometric service took the sample; the flow goes on at once. */
internal class EbsSuccessVerificationFlowState(
    verificationFlow: IVerificationFlow,
) : BaseVerificationState(verificationFlow)

/** A retryable upload failure: the failure screen, whose retry starts the biometric part again. */
internal class EbsFailedVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
) : BaseVerificationState(verificationFlow) {
    override fun navigate(value: Any) = router.gotoFailedVerification()
}

/** Exchanges the adapter's result secret for the consumer's vrf cookie, then shows success. */
internal class ConsumerVrfResultVerificationFlowState(
    verificationFlow: IVerificationFlow,
    private val router: IVerificationRouter,
    private val consumerController: IConsumerController,
) : BaseVerificationState(verificationFlow) {
    override suspend fun runStep(value: Any?) = consumerController.verifyResSecret()
    override fun onStepResult(value: Any) = router.gotoSuccessVerification()
}
