/*
 * Screen state: current phase, content visibility and an optional instruction passed to the page's
 * init script.
 */
package ru.rt.ebs.cryptosdk.videoflow

import org.json.JSONObject
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState

data class VideoRecordingState(
    val capturingState : RecordingPhase = RecordingPhase.InitialState,
    val isContentVisible: Boolean = false,
    val webViewInstruction: JSONObject? = null
) : BaseViewState
