/*
 * Implements ISdkDispatchers by returning the standard kotlinx.coroutines dispatchers; any other
 * implementation can be passed in its place.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class SdkDispatchers : ISdkDispatchers {

    override fun io(): CoroutineDispatcher {
        return Dispatchers.IO
    }

    override fun main(): CoroutineDispatcher {
        // Dispatchers.Main needs a main-thread dispatcher to be present, as on Android; without
        // one, using it fails.
        return Dispatchers.Main
    }

    override fun default(): CoroutineDispatcher {
        return Dispatchers.Default
    }

    /**
     * Each call creates a new SupervisorJob, so two calls never share a job and cancelling one
     * leaves the other running.
     */
    override fun supervisorJob(): CompletableJob {
        return SupervisorJob()
    }

    override fun unconfined(): CoroutineDispatcher {
        return Dispatchers.Unconfined
    }
}
