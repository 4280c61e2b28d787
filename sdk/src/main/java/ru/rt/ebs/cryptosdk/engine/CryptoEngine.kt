package ru.rt.ebs.cryptosdk.engine

import java.io.File

import ru.rt.ebs.cryptosdk.recording.CameraScreen

/**
 * [CryptoEngine] interface.
 * Crypto engine.
 */
interface CryptoEngine {

    /**
     * Prepare crypto engine.
     */
    suspend fun prepare()

    /**
     * Load crypto engine.
     */
    suspend fun load(camera: CameraScreen, file: File)

    /**
     * Run crypto engine.
     */
    suspend fun run()

    /**
     * Reset crypto engine.
     */
    suspend fun reset()

    /**
     * Stop crypto engine.
     */
    suspend fun stop()

    /**
     * Release crypto engine.
     */
    fun release()
}
