package ru.rt.ebs.cryptosdk.core.network.entities.models.http.client

import java.io.IOException

/**
 * A reply with a status other than 2xx where a parsed body was expected.
 */
internal class HttpStatusException(val code: Int, val url: String, val body: String) :
    IOException("HTTP $code at $url: $body")
