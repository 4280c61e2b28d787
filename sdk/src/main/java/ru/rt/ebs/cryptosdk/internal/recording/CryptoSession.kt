// Stand-in for the camera recording engine of the SDK (a device: no camera runs here). It keeps
// the recording's phases and writes the sample file on save, so the flow can send it.
package ru.rt.ebs.cryptosdk.internal.recording

import java.io.File
import ru.rt.ebs.cryptosdk.recording.CameraScreen
import ru.rt.ebs.cryptosdk.recording.DefaultRecordingConfig
import ru.rt.ebs.cryptosdk.recording.VideoRecorder

internal class CryptoSession(
    private val camera: CameraScreen,
    private val config: DefaultRecordingConfig,
    private val file: File
) : VideoRecorder {
    private var started = false
    private var recording = false
    private var recordedMillis = 0L
    private var resumedAt = 0L

    override fun start() {
        started = true
    }

    override fun prepare() {
        recording = false
        recordedMillis = 0L
    }

    override fun resume() {
        recording = true
        resumedAt = System.currentTimeMillis()
    }

    override fun pause() {
        if (recording) recordedMillis += System.currentTimeMillis() - resumedAt
        recording = false
    }

    override fun save() {
        pause()
        file.parentFile?.mkdirs()
        file.writeText(
            "stand-in sample ${config.width}x${config.height}@${config.frameRate} " +
                "${recordedMillis}ms from ${camera.activity?.javaClass?.name}"
        )
    }

    override fun stop() {
        recording = false
        started = false
    }

    override fun release() {
        stop()
    }
}
