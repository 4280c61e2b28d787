package ru.rt.ebs.cryptosdk.core.errors.handling.retry

import java.io.IOException
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.HttpStatusException

/**
 * A failure worth another attempt: the connection broke or the server failed (5xx), anywhere in
 * the cause chain. Answers of the server that refuse the request (4xx) are final.
 */
internal fun Exception.isRetryableError(): Boolean {
    var cause: Throwable? = this
    while (cause != null) {
        if (cause is HttpStatusException) return cause.code >= 500
        if (cause is IOException) return true
        cause = cause.cause.takeIf { it !== cause }
    }
    return false
}
