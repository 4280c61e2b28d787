/*
 * Supplies coroutine dispatchers and a supervisor job behind an interface, so callers need not
 * reach Dispatchers directly.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher

interface ISdkDispatchers {
    fun io(): CoroutineDispatcher
    fun main(): CoroutineDispatcher
    fun default(): CoroutineDispatcher
    fun supervisorJob(): CompletableJob
    fun unconfined(): CoroutineDispatcher
}
