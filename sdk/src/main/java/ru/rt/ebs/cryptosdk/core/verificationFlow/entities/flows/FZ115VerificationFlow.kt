/*
 * Drives the FZ115 verification as a fixed chain of states. Each processInput call checks the type
 * of currentState, cancels the running step, asks the state factory for the next state class and
 * hands that state the same input value. The chain runs LoadInstructions, StartEsiaAuth, EsiaAuth,
 * FinishEsiaAuth, EbsInit, EbsInitNegotiate, video recording, UploadNegotiate, EbsSuccess,
 * StartExtEsiaAuth, ExtEsiaAuth, FinishExtEsiaAuth, ConsumerVrfResult and Success. A retryable
 * failure during UploadNegotiate is routed by handleFailure to EbsFailed, and the next input from
 * there restarts at EbsInit. States without a branch here, and every other failure, go to
 * BaseVerificationFlow.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows

import ru.rt.ebs.cryptosdk.core.errors.handling.retry.isRetryableError
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.ConsumerVrfResultVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsFailedVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsInitNegotiateVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsInitVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsSuccessVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.EbsUploadNegotiateVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115EbsRecordVideoVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115EsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115ExtEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115FinishEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115FinishExtEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115StartEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FZ115StartExtEsiaAuthVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.LoadInstructionsVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.SuccessVerificationFlowState

/**
 * Each state built by this class receives the flow itself as the second argument to createState,
 * and stateFactory must be able to build every state class named below.
 */
internal class FZ115VerificationFlow(stateFactory: IVerificationStateFactory) : BaseVerificationFlow(stateFactory) {

    /**
     * Advances the flow by exactly one state per call. The value is not inspected here but
     * forwarded unchanged to the new step's process, so its meaning is set by the state that
     * receives it. For example, when currentState is a FZ115EsiaAuthVerificationFlowState, a call
     * creates FZ115FinishEsiaAuthVerificationFlowState and passes it the same value.
     */
    override fun processInput(value: Any) {
        // Branches are picked by the runtime type of currentState, not of currentStep. Any state
        // without a branch, such as SuccessVerificationFlowState, is handled by the base class.
        when (currentState) {
            is LoadInstructionsVerificationFlowState -> {

                // The old step is cancelled before the next one is built. If createState throws,
                // the assignment does not happen, so currentStep still refers to the cancelled
                // step and the flow does not advance.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FZ115StartEsiaAuthVerificationFlowState::class,
                        this
                    )
                    // If process throws, currentStep already points to the new step, and the error
                    // is reported by the same catch.
                    currentStep?.process(value)
                } catch (e: Exception) {
                    // Errors from building or starting a step are logged and emitted as
                    // Event.Error instead of being thrown to the caller of processInput; every
                    // branch in this method follows this pattern.
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FZ115StartEsiaAuthVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FZ115EsiaAuthVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FZ115EsiaAuthVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FZ115FinishEsiaAuthVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FZ115FinishEsiaAuthVerificationFlowState -> {

                // After the first ESIA auth round ends, the EBS part begins at EbsInit, which is
                // also the state that EbsFailed re-enters.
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

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        EbsInitNegotiateVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is EbsInitNegotiateVerificationFlowState -> {

                // After negotiation this flow records video, whereas the face-only flow records a
                // photo.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FZ115EbsRecordVideoVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FZ115EbsRecordVideoVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        EbsUploadNegotiateVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is EbsUploadNegotiateVerificationFlowState -> {

                // EbsSuccess is created only from UploadNegotiate. A retryable failure at this
                // stage is routed by handleFailure instead.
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

                // EbsSuccess does not end this flow: it leads into a second, extended ESIA auth
                // round before the consumer result is handled.
                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FZ115StartExtEsiaAuthVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is EbsFailedVerificationFlowState -> {

                // Input after a retryable upload failure restarts the EBS part from EbsInit rather
                // than from the upload, so init, negotiation, recording and upload all run again.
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
            is FZ115StartExtEsiaAuthVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FZ115ExtEsiaAuthVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FZ115ExtEsiaAuthVerificationFlowState -> {

                currentStep?.cancel()
                try {
                    currentStep = stateFactory.createState(
                        FZ115FinishExtEsiaAuthVerificationFlowState::class,
                        this
                    )
                    currentStep?.process(value)
                } catch (e: Exception) {
                    EbsLogger.error(e)
                    emit(Event.Error(e))
                }
            }
            is FZ115FinishExtEsiaAuthVerificationFlowState -> {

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

                // ConsumerVrfResult is the last branch. SuccessVerificationFlowState has no
                // branch, so any later input goes to the base class.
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
            else -> super.processInput(value)
        }
    }

    /**
     * Chooses between the base handling and the retry path. For example, a retryable error while
     * currentState is EbsUploadNegotiate creates EbsFailed. The same error in any other state, or
     * a non-retryable error during upload, goes to super.
     */
    override fun handleFailure(value: Exception) {

        // A retryable upload failure moves the flow to the failed state instead of the default handling
        if (currentState is EbsUploadNegotiateVerificationFlowState && value.isRetryableError()) {
            currentStep?.cancel()
            try {
                currentStep = stateFactory.createState(
                    EbsFailedVerificationFlowState::class,
                    this
                )
                // The failed state receives the exception itself as its value, not the original
                // input.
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
