/*
 * Drives the face-only verification as a fixed chain of states. Each processInput call checks the
 * type of currentState, cancels the running step, builds the next state through the factory and
 * forwards the same input to it. The chain runs LoadInstructions, EbsInit, photo recording,
 * UploadPhoto, FOFinish, ConsumerVrfResult, EbsSuccess and Success. A retryable failure in
 * UploadPhoto is routed by handleFailure to EbsFailed, and the next input from there restarts at
 * EbsInit. The class is open, and FaceWithPassiveLivenessVerificationFlow inherits all of this.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows

import ru.rt.ebs.cryptosdk.core.errors.handling.retry.isRetryableError
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.ConsumerVrfResultVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsFailedVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsInitVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsSuccessVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsUploadPhotoVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FOEbsRecordPhotoVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FOFinishVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.LoadInstructionsVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.SuccessVerificationFlowState

/**
 * States without a branch here and every failure not overridden below go to BaseVerificationFlow.
 */
internal open class FaceOnlyVerificationFlow(stateFactory: IVerificationStateFactory) :
    BaseVerificationFlow(stateFactory) {

    /**
     * Moves one state per call and never reads the value itself. For example, when currentState is
     * an EbsUploadPhotoVerificationFlowState, a call cancels the upload step, creates
     * FOFinishVerificationFlowState with this flow and passes it the value.
     */
    override fun processInput(value: Any) {
        when (currentState) {
            is LoadInstructionsVerificationFlowState -> {

                // If createState throws after this cancel, currentStep keeps the cancelled step,
                // and the error is logged and emitted as Event.Error instead of being thrown.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        EbsInitVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is EbsInitVerificationFlowState -> {

                // Unlike the FZ115 flow there is no ESIA auth or negotiation step: EbsInit goes
                // straight to photo recording.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FOEbsRecordPhotoVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FOEbsRecordPhotoVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        EbsUploadPhotoVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is EbsUploadPhotoVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FOFinishVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FOFinishVerificationFlowState -> {

                // Here ConsumerVrfResult comes before EbsSuccess, the reverse of their order in
                // the FZ115 flow.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        ConsumerVrfResultVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is ConsumerVrfResultVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        EbsSuccessVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is EbsSuccessVerificationFlowState -> {

                // EbsSuccess ends the chain at SuccessVerificationFlowState, which has no branch
                // here, so further input goes to the base class.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        SuccessVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is EbsFailedVerificationFlowState -> {

                // Input after a retryable upload failure restarts from EbsInit, so the photo is
                // recorded and uploaded again.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        EbsInitVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            else -> super.processInput(value)
        }
    }

    /**
     * Only a retryable error raised while currentState is EbsUploadPhoto is handled here. The
     * upload step is cancelled, and EbsFailed is created and given the exception as its input. Any
     * other failure, or a non-retryable error during upload, goes to super.
     */
    override fun handleFailure(value: Exception) {

        // A retryable upload failure moves the flow to the failed state instead of the default handling
        if (currentState is EbsUploadPhotoVerificationFlowState && value.isRetryableError()) {
            currentStep?.cancel()
            try {
                currentStep = stateFactory.createState(
                    EbsFailedVerificationFlowState::class,
                    this
                )
                currentStep?.process(value)
            } catch (e: Exception) {
                EbsLogger.error(e)
                emit(Event.Error(e))
            }
        } else {
            super.handleFailure(value)
        }
    }
}
