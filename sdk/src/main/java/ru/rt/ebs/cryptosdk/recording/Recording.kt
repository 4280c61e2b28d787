package ru.rt.ebs.cryptosdk.recording

import androidx.fragment.app.FragmentActivity
import ru.rt.ebs.cryptosdk.presentation.customView.CameraPreview

/** Where a recording shows the camera: the activity and the preview surface. */
interface CameraScreen {
    val activity: FragmentActivity?
    val cameraPreview: CameraPreview
}

/** Records the bio sample. */
interface VideoRecorder {
    fun start()
    fun prepare()
    fun resume()
    fun pause()
    fun save()
    fun stop()
    fun release()
}

/** Recording parameters of the bio sample. */
class DefaultRecordingConfig(
    val width: Int = 1280,
    val height: Int = 720,
    val frameRate: Int = 30,
    val bitRate: Int = 2_000_000,
)
