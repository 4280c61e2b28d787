/*
 * Keeps one VideoRecorder session behind the CryptoEngine calls. load builds and starts it.
 * prepare, reset, stop and run forward to it on SDK dispatchers, and release drops it. Before load
 * or after release, every forwarding call does nothing.
 */
package ru.rt.ebs.cryptosdk.engine

import java.io.File

import kotlinx.coroutines.withContext

import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.recording.CameraScreen
import ru.rt.ebs.cryptosdk.internal.recording.CryptoSession
import ru.rt.ebs.cryptosdk.recording.DefaultRecordingConfig
import ru.rt.ebs.cryptosdk.recording.VideoRecorder

/**
 * [CryptoEngineImpl] class.
 * Crypto engine.
 */
class CryptoEngineImpl(
    private val sdkDispatchers: ISdkDispatchers
) : CryptoEngine {

    /**
     * Null until load and again after release; every suspend method reaches it through a safe
     * call.
     */
    private var pipeline: VideoRecorder? = null

    override suspend fun prepare() = withContext<Unit>(sdkDispatchers.io()) {
        pipeline?.prepare()
    }

    // Creates and starts the pipeline only if none exists yet.
    override suspend fun load(camera: CameraScreen, file: File) = withContext<Unit>(sdkDispatchers.io()) {
        pipeline ?: run {
            pipeline = CryptoSession(camera, DefaultRecordingConfig(), file)
            pipeline?.start()
        }
    }

    override suspend fun reset() = withContext<Unit>(sdkDispatchers.io()) {
        pipeline?.resume()
    }

    /**
     * stop only pauses the session; the session's own stop is issued by run.
     */
    override suspend fun stop() = withContext<Unit>(sdkDispatchers.io()) {
        pipeline?.pause()
    }

    /**
     * Unlike the other calls, this runs on the main dispatcher, and save is issued before stop;
     * the field stays set afterwards, so release is still needed.
     */
    override suspend fun run() = withContext<Unit>(sdkDispatchers.main()) {
        pipeline?.save()
        pipeline?.stop()
    }

    override fun release() {
        pipeline?.release()
        // Clearing the field lets a later load build a fresh CryptoSession.
        pipeline = null
    }
}
