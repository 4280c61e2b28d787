/*
 * Closed set of recording-screen phases; two carry data: page HTML to load and a capture timer
 * duration.
 */
package ru.rt.ebs.cryptosdk.videoflow

sealed class RecordingPhase {
    object InitialState : RecordingPhase()

    data class LoadHtmlState(
        val html: String
    ) : RecordingPhase()

    data class CapturingState(
        val duration: Long
    ) : RecordingPhase()

    object StoppedState : RecordingPhase()
    object CompletedState : RecordingPhase()
}
