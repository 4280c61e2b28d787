/*
 * Runs a video capture flow: it loads the camera engine from the negotiation result held in the
 * flow, steps through instructions while recording, and then emits a Process event with the
 * collected instruction data. handleEvent sends each view event to a private step. These steps
 * update a VideoRecordingState and send effects that enable or disable the record button. Named
 * jobs control the order: opening the camera waits for "init_job" and for any
 * interrupted-recording cleanup. instructionsProcessController is set only when initialization
 * finds a negotiate value, and later steps read it.
 */
package ru.rt.ebs.cryptosdk.videoflow

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.rt.ebs.cryptosdk.instructions.FramePair as CustomizationData
import ru.rt.ebs.cryptosdk.instructions.InstructionsProcessController
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.Negotiate
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.NegotiateHandler
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.engine.CryptoEngine
import ru.rt.ebs.cryptosdk.entities.exceptions.InstructionHandlerException
import ru.rt.ebs.cryptosdk.entities.models.SslErrorEffect
import ru.rt.ebs.cryptosdk.entities.models.ViewEvent
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel
import ru.rt.ebs.cryptosdk.recording.CameraScreen
import ru.rt.ebs.cryptosdk.videoflow.ViewEffect as VideoViewEffect
import ru.rt.ebs.cryptosdk.videoflow.ViewEvent as VideoViewEvent

internal class VideoFlowViewModel(
    flowController: IFlowController, private val videoManager: CryptoEngine
) : BaseViewModel(flowController) {
    /**
     * Casts the base state to VideoRecordingState before applying the copy lambda, so a state of
     * any other type would throw ClassCastException.
     */
    private fun reduceVideoState(reduce: VideoRecordingState.() -> VideoRecordingState) =
        reduceState { (it as VideoRecordingState).reduce() }

    /**
     * Assigned only in launchInitialization when the negotiate handler holds a value; reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var instructionsProcessController: InstructionsProcessController

    override fun createInitialState(): VideoRecordingState = VideoRecordingState()

    override fun handleEvent(event: ViewEvent) {
        // Once the flow has completed, further events are ignored
        if (state<VideoRecordingState>().capturingState == RecordingPhase.CompletedState) return
        when (event) {
            is VideoViewEvent.InitEvent -> launchInitialization(event.provider, event.customizationData)
            is VideoViewEvent.ResumeEvent -> openCameraAndStartPreview()
            is VideoViewEvent.RecordingFinishedEvent -> cancelIncorrectHtmlTimer()
            is VideoViewEvent.CaptureStopEvent -> {
                // The button stays disabled while moving on; processInstructions enables it again
                // after 3 seconds only if another instruction remains.
                getEffectChannel(VideoViewEffect.MakeButtonEnabledOrDisabledEffect(false))
                instructionsProcessController.recordClientDuration()
                processInstructions()
            }
            is VideoViewEvent.PauseEvent -> restartVideoRecording()
            is VideoViewEvent.RecordingStoppedEvent -> beginCapture()
            is VideoViewEvent.WebViewReadyEvent -> startTimeoutTimer()
            is VideoViewEvent.RecordingStartedEvent -> enableButton()
            else -> super.handleEvent(event)
        }
    }

    override fun onCleared() {
        videoManager.release()
        super.onCleared()
    }

    private fun launchInitialization(
        provider: CameraScreen, customizationData: CustomizationData
    ) {
        // Stored as "init_job" so openCameraAndStartPreview can join it before it touches the
        // engine and the controller.
        addJob(viewModelScope.launch(exceptionHandler) {
            currentFlow.getValue(NegotiateHandler::class.java).let {
                if (it.hasValue()) {
                    it.extractValue().let { result ->
                        instructionsProcessController = InstructionsProcessController(
                            result.negotiate.negotiate, customizationData, result.instructionsHandlerBody
                        )
                        videoManager.load(provider, result.bioSampleFile)
                    }
                }
            }
        }, "init_job")
    }

    private fun beginCapture() {
        getEffectChannel(VideoViewEffect.MakeButtonEnabledOrDisabledEffect(false))
        // The engine reset runs inside the coroutine, and the first instruction starts only after
        // it returns.
        viewModelScope.launch(exceptionHandler) {
            videoManager.reset()
            processInstructions()
        }
    }

    private fun processInstructions() {
        val step = instructionsProcessController.nextInstruction()
        // A null step means no instructions remain, so the recorded data goes to negotiation
        // instead of a new capture phase.
        if (step == null) {
            launchNegotiation()
        } else {
            reduceVideoState {
                copy(
                    capturingState = RecordingPhase.CapturingState(step.duration),
                    webViewInstruction = step.jsonObject
                )
            }
            // For example, a step starting now has its button enabled 3000 ms later.
            // restartVideoRecording cancels this job on pause.
            addJob(launchDelayed(3000L) {
                getEffectChannel(VideoViewEffect.MakeButtonEnabledOrDisabledEffect(true))
            }, "button_enabled_or_disabled_job")
        }
    }

    private fun launchNegotiation() {
        // CompletedState makes handleEvent drop every later event, so this runs at most once per
        // flow.
        reduceVideoState { copy(capturingState = RecordingPhase.CompletedState, isContentVisible = false) }
        viewModelScope.launch(exceptionHandler) {
            videoManager.stop()
            videoManager.prepare()
            // The payload is built only after stop and prepare have returned, so it reflects the
            // finished recording.
            val negotiate = Negotiate(instructionsProcessController.processJson)
            currentFlow.emit(Event.Process(negotiate))
        }
    }

    /**
     * If RecordingFinishedEvent does not cancel this within 3000 ms after the web view is ready,
     * an SslErrorEffect wrapping InstructionHandlerException is sent.
     */
    private fun startTimeoutTimer() {
        addJob(
            launchDelayed(3000L) {
                sendEvent(SslErrorEffect(InstructionHandlerException()))
            }, "timer_incorrect_html_job"
        )
    }

    private fun cancelIncorrectHtmlTimer() {
        cancelJobs("timer_incorrect_html_job")
        // Content is revealed only once enableButton has set StoppedState; in other phases,
        // cancelling the timer leaves the state as it is.
        if (state<VideoRecordingState>().capturingState == RecordingPhase.StoppedState) {
            reduceVideoState { copy(isContentVisible = true, webViewInstruction = null) }
        }
    }

    private fun openCameraAndStartPreview() {
        addJob(
            viewModelScope.launch(exceptionHandler) {
                // Joins initialization and any interrupted-recording cleanup so the engine is
                // loaded and prepared before run.
                jobs["init_job"]?.join()
                jobs["handle_video_recording_interrupted"]?.join()
                videoManager.run()
                instructionsProcessController.reset()
                reduceVideoState {
                    copy(capturingState = RecordingPhase.LoadHtmlState(instructionsProcessController.instructionsHandlerBody))
                }
            }, "open_camera_and_start_preview_job"
        )
    }

    private fun enableButton() {
        reduceVideoState {
            copy(
                capturingState = RecordingPhase.StoppedState,
                webViewInstruction = instructionsProcessController.toJson()
            )
        }
        getEffectChannel(VideoViewEffect.MakeButtonEnabledOrDisabledEffect(true))
    }

    private fun restartVideoRecording() {
        // Read before the state reset below, so it reflects the phase at the moment of the pause.
        val isCapturing = state<VideoRecordingState>().capturingState is RecordingPhase.CapturingState
        cancelJobs(
            "timer_incorrect_html_job",
            "button_enabled_or_disabled_job",
            "open_camera_and_start_preview_job"
        )
        reduceVideoState { VideoRecordingState() }
        val operation = jobs["handle_video_recording_interrupted"]
        // While an earlier cleanup is still running, no second one starts; the state has already
        // been reset.
        if (operation != null) {
            if (!operation.isCompleted) return
        }
        addJob(viewModelScope.launch(exceptionHandler) {
            // stop runs only if a capture phase was active, while prepare runs in both cases.
            if (isCapturing) videoManager.stop()
            videoManager.prepare()
        }, "handle_video_recording_interrupted")
    }
}
