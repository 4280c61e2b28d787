/*
 * Base view model that holds a screen's state in a StateFlow, passes view events through a shared
 * flow into handleEvent, and delivers one-off effects to the view through a channel. Events can
 * emit Error or Cancel into the current verification flow, or turn a back press into a close
 * effect. Keyed jobs let a subclass replace or cancel its pending coroutines. Failures in
 * coroutines that use exceptionHandler are logged and reported back as SslErrorEffect events.
 */
package ru.rt.ebs.cryptosdk.presentation.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.EmptyFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IFlow
import ru.rt.ebs.cryptosdk.entities.models.BackAction
import ru.rt.ebs.cryptosdk.entities.models.CancelEvent
import ru.rt.ebs.cryptosdk.entities.models.CloseEffect
import ru.rt.ebs.cryptosdk.entities.models.SslErrorEffect
import ru.rt.ebs.cryptosdk.entities.models.ViewEffect
import ru.rt.ebs.cryptosdk.entities.models.ViewEvent
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState

abstract class BaseViewModel(private val flowController: IFlowController) : ViewModel() {

    protected val currentFlow: IFlow
        get() {
            val flow = flowController.currentFlow
            if (flow is EmptyFlow) {
                // Only logs; the empty flow is still returned to the caller.
                EbsLogger.warning("Flow is empty. ViwModel[${this::class.java.name}]")
            }
            return flow
        }

    protected val jobs = hashMapOf<String, Job>()
    protected val exceptionHandler: CoroutineExceptionHandler =
        ViewModelExceptionHandler()

    private val initialState by lazy { createInitialState() }
    /**
     * Reads initialState while this base class is being constructed, before subclass properties
     * are initialized, so createInitialState must not rely on them.
     */
    private val mutableState = MutableStateFlow(initialState)
    private val state = mutableState.asStateFlow()
    val stateFlow get() = state
    fun getState() = state.value
    abstract fun createInitialState(): BaseViewState

    /**
     * With no replay or buffer, emit waits for the collector started in init, and events emitted
     * with no subscriber are dropped.
     */
    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Event types other than these three are ignored here.
     */
    protected open fun handleEvent(event: ViewEvent) {
        when(event) {
            is SslErrorEffect -> {
                currentFlow.emit(Event.Error(event.exception))
            }
            is BackAction -> {
                sendEffect(CloseEffect)
            }
            is CancelEvent -> {
                currentFlow.emit(Event.Cancel())
            }
        }
    }

    /**
     * Rendezvous channel: the coroutine in sendEffect waits until the fragment collects, and each
     * effect reaches only one collector.
     */
    private val effectChannel = Channel<ViewEffect>()
    val effects = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            events.collect { event ->
                handleEvent(event)
            }
        }
    }

    fun sendEvent(event: ViewEvent) {
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    protected fun reduceState(reduce: (BaseViewState) -> BaseViewState) {
        // StateFlow ignores a result equal to the current state, so renderState is not called
        // again for it.
        mutableState.value = reduce(getState())
    }

    protected fun getEffectChannel(effect: ViewEffect) = sendEffect(effect)

    protected fun getMutableEvents(event: ViewEvent) = sendEvent(event)

    @Suppress("UNCHECKED_CAST")
    protected fun <S : BaseViewState> state(): S = getState() as S

    /**
     * Renamed on the JVM because this method and the Job.addJob extension both compile to
     * addJob(Job, String).
     */
    @JvmName("addJobByKey")
    protected fun addJob(job: Job, key: String) = job.addJob(key)

    protected fun sendEffect(effect: ViewEffect) {
        viewModelScope.launch {
            effectChannel.send(effect)
        }
    }

    protected fun launchDelayed(interval: Long, action: () -> Unit): Job {
        // For example, an interval of 500 waits 500 ms and then runs action; an Exception thrown
        // by action goes to exceptionHandler.
        return viewModelScope.launch(exceptionHandler) {
            delay(interval)
            action()
        }
    }

    // Replaces any job already stored under the same key
    protected fun Job.addJob(key: String) {
        cancelJobs(key)
        jobs[key] = this
    }

    protected fun cancelJobs(vararg keys: String) {
        // Keys with no stored job are skipped without error.
        keys.forEach { key ->
            jobs[key].let {
                it?.cancel()
                jobs.remove(key)
            }
        }
    }

    private inner class ViewModelExceptionHandler:
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Throwables that are not Exceptions are dropped silently; reported ones reach
            // handleEvent, which emits Event.Error into the current flow.
            if (exception is Exception) {
                EbsLogger.error(exception)
                sendEvent(SslErrorEffect(exception))
            }
        }
    }
}
