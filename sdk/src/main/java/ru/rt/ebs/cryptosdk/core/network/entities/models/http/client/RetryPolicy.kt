package ru.rt.ebs.cryptosdk.core.network.entities.models.http.client

import java.io.IOException

/**
 * Repeats a request that failed on the connection (not on an HTTP status) up to maxAttempts times.
 */
internal class RetryPolicy(
    private val maxAttempts: Int = 3,
    private val delayMillis: Long = 1_000L
) {
    fun <T> run(block: () -> T): T {
        var attempt = 1
        while (true) {
            try {
                return block()
            } catch (e: IOException) {
                if (attempt >= maxAttempts) throw e
                attempt++
                Thread.sleep(delayMillis)
            }
        }
    }
}
