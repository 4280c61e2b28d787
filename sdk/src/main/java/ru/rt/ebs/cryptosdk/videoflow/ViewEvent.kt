/*
 * Events this screen sends to its view model; only InitEvent carries data, the camera screen and
 * customization built from the design. The rest are stateless singletons.
 */
package ru.rt.ebs.cryptosdk.videoflow

import ru.rt.ebs.cryptosdk.instructions.FramePair as CustomizationData
import ru.rt.ebs.cryptosdk.recording.CameraScreen

sealed class ViewEvent : ru.rt.ebs.cryptosdk.entities.models.ViewEvent {
    data class InitEvent(
        val provider: CameraScreen,
        val customizationData: CustomizationData
    ) : ViewEvent()
    object RecordingStartedEvent : ViewEvent()
    object RecordingFinishedEvent : ViewEvent()
    object RecordingStoppedEvent : ViewEvent()
    object CaptureStopEvent : ViewEvent()
    object ResumeEvent : ViewEvent()
    object PauseEvent : ViewEvent()
    object WebViewReadyEvent : ViewEvent()
}
