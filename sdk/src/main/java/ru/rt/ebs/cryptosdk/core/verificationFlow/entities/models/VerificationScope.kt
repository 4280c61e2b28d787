/*
 * Wraps a coroutine context as a scope that closing cancels, so it fits IState's Closeable
 * coroutineScope field.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import java.io.Closeable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Скоуп корутин, отменяемый при закрытии */
internal class VerificationScope(private val context: CoroutineContext) : Closeable, CoroutineScope {
    /**
     * Cancels the context's Job and the coroutines started in this scope; if the context has no
     * Job, this does nothing.
     */
    override fun close() {
        context.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = context
}
