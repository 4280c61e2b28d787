package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.exceptions.IllegalTypeGetterVerificationFlowEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.BaseVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.EMPTY
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationScope
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationStep

/**
 * A state of a verification flow. When it becomes current it runs its step (runStep) and then
 * onStepResult, which by default shows its screen (navigate); a state without a screen goes on at
 * once. A value sent by a screen (Event.Process) is taken by setValue, then onSuccess lets the flow
 * go on to the next state. Failures go to the flow.
 */
internal abstract class BaseVerificationState(
    protected val verificationFlow: IVerificationFlow
) : VerificationStep {

    /** Set by the state factory; closed when the flow leaves the state. */
    override var coroutineScope: Closeable? = null

    override val name: String
        get() = this::class.java.simpleName

    private var input: Any = EMPTY

    private val scope: CoroutineScope
        get() = coroutineScope as? CoroutineScope
            ?: VerificationScope(SupervisorJob() + Dispatchers.Main).also { coroutineScope = it }

    /** Makes this state current with the previous state's output. */
    fun process(value: Any) {
        input = value
        activate()
    }

    fun cancel() {
        coroutineScope?.close()
        coroutineScope = null
    }

    override fun activate() {
        launchSafely {
            runStep(input)
            handleResult(input)
        }
    }

    override fun handleResult(result: Any) = onStepResult(result)

    override fun handleInput(input: Any) {
        launchSafely {
            setValue(input)
            onSuccess(input)
        }
    }

    private fun launchSafely(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    protected open suspend fun runStep(value: Any?) {}

    protected open fun onStepResult(value: Any) = navigate(value)

    /** Shows the state's screen; a state without one goes on. */
    protected open fun navigate(value: Any) = onSuccess(value)

    protected open suspend fun setValue(value: Any) {}

    override suspend fun <T> getValue(clazz: Class<T>): Optional<T> =
        throw IllegalTypeGetterVerificationFlowEbsException(this, clazz.name)

    protected open fun onSuccess(value: Any) = success(value)

    /** The state is done: the flow goes on with value. */
    protected fun success(value: Any = EMPTY) {
        val flow = verificationFlow
        if (flow is BaseVerificationFlow) flow.onStateSuccess(this, value)
        else flow.emit(Event.Finish(value))
    }

    protected fun error(e: Exception) {
        val flow = verificationFlow
        if (flow is BaseVerificationFlow) flow.onStateFailure(this, e)
        else flow.emit(Event.Error(e))
    }

    protected fun handleException(e: Exception) {
        EbsLogger.error(e)
        error(e)
    }
}
