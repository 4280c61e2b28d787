package ru.rt.ebs.cryptosdk.core.network.entities.models.http.client

import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse

/**
 * Executes requests against one base address (chosen by the label it was created with).
 */
interface AdapterClient {
    /** Raw response; the caller reads and closes its stream. */
    fun <R> execute(request: HttpRequest<R>): HttpsResponse

    /** Response body parsed from JSON into clazz; a status other than 2xx throws. */
    fun <R, T> execute(request: HttpRequest<R>, clazz: Class<T>): T
}
