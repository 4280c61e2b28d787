/*
 * Drives one verification as a state machine. Outside events enter through emit, states report
 * back through onStateSuccess and onStateFailure, and moveTo swaps the current step for a new one
 * from the state factory. Only the current step's reports count. Results are recorded when the
 * factory is also a result sink, then the flow moves to Finish unless it is already there.
 * Subclasses extend processInput with their own states.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationStep
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.BaseVerificationState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.FinishVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.StartVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.SuccessVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.UpdateRegistrationVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.LoadInstructionsVerificationFlowState

/**
 * Where a flow records its final result (the session of the verification).
 */
internal interface IVerificationResultSink {
    fun setVerificationResult(result: VerificationResult)
}

/**
 * The states every flow shares: Start → UpdateRegistration → LoadInstructions (then the flow's
 * own states) and Success → Finish. A failure, a cancel or an outside finish records the result
 * and closes the verification through the Finish state.
 */
internal abstract class BaseVerificationFlow(
    protected val stateFactory: IVerificationStateFactory
) : IVerificationFlow {

    protected var currentStep: VerificationStep? = null

    protected val currentState: VerificationStep?
        get() = currentStep

    override val name: String
        get() = this::class.java.simpleName

    /**
     * A BaseVerificationState stores the value as its input and then runs; any other step only
     * activates, and the value is dropped.
     */
    protected fun VerificationStep.process(value: Any) {
        if (this is BaseVerificationState) process(value) else activate()
    }

    /**
     * A step that is not a BaseVerificationState only has its scope closed.
     */
    protected fun VerificationStep.cancel() {
        if (this is BaseVerificationState) cancel() else coroutineScope?.close()
    }

    /**
     * Finish with a Token becomes Success(token), any other value becomes Cancel; for example
     * Finish(Token("x")) records Success(Token("x")). Process goes to the current step's
     * handleInput and is only logged when there is no step.
     */
    override fun emit(event: Event) {
        when (event) {
            is Event.Start -> moveTo(StartVerificationFlowState::class, event.value)
            is Event.Process -> currentStep?.handleInput(event.value)
                ?: EbsLogger.warning("Flow $name has no state. Process skipped")
            is Event.Finish -> finish(
                (event.value as? Token)?.let { VerificationResult.Success(it) } ?: VerificationResult.Cancel
            )
            is Event.Cancel -> finish(VerificationResult.Cancel)
            is Event.Error -> handleFailure(event.value)
        }
    }

    /** Called by the current state when it is done. */
    fun onStateSuccess(state: VerificationStep, value: Any) {
        // The identity check drops a report from a state already replaced, such as a coroutine
        // that ends after the flow moved on.
        if (state === currentStep) processInput(value)
    }

    /** Called by the current state when it failed. */
    fun onStateFailure(state: VerificationStep, e: Exception) {
        if (state === currentStep) handleFailure(e)
    }

    /**
     * The base covers only Start, UpdateRegistration and Success; after LoadInstructions a
     * subclass must override this, or the warning is logged and the flow stays put.
     */
    protected open fun processInput(value: Any) {
        when (currentState) {
            is StartVerificationFlowState -> moveTo(UpdateRegistrationVerificationFlowState::class, value)
            is UpdateRegistrationVerificationFlowState -> moveTo(LoadInstructionsVerificationFlowState::class, value)
            is SuccessVerificationFlowState -> moveTo(FinishVerificationFlowState::class, value)
            else -> EbsLogger.warning("Flow $name: no state after ${currentState?.name}")
        }
    }

    protected open fun handleFailure(value: Exception) {
        EbsLogger.error(value)
        finish(VerificationResult.Error(value))
    }

    /**
     * The result is recorded only when the factory implements IVerificationResultSink. Staying in
     * Finish when already there keeps a failure inside Finish from starting Finish again.
     */
    private fun finish(result: VerificationResult) {
        (stateFactory as? IVerificationResultSink)?.setVerificationResult(result)
        if (currentState !is FinishVerificationFlowState) {
            moveTo(FinishVerificationFlowState::class, result)
        }
    }

    /**
     * The old step is cancelled and cleared first, so if createState throws there is no current
     * step and late reports from the old one are ignored. A failure goes through handleFailure to
     * Finish; a failure while creating Finish itself is only logged, which stops an endless loop.
     */
    private fun <T : VerificationStep> moveTo(clazz: kotlin.reflect.KClass<T>, value: Any) {
        currentStep?.cancel()
        currentStep = null
        try {
            currentStep = stateFactory.createState(clazz, this)
            currentStep?.process(value)
        } catch (e: Exception) {
            EbsLogger.error(e)
            if (clazz != FinishVerificationFlowState::class) handleFailure(e)
        }
    }

    /**
     * Gives none when there is no current step.
     */
    override suspend fun <T> getValue(clazz: Class<T>): Optional<T> =
        currentStep?.getValue(clazz) ?: Optional.none()

    /**
     * Stops the current step without recording a result or moving to Finish.
     */
    override fun release() {
        currentStep?.cancel()
        currentStep = null
    }
}
