/*
 * Carries a response's status code, headers, content type, content encoding and body stream.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http

import java.io.InputStream

data class HttpsResponse(
    val responseCode: Int,
    val headers: Map<String, List<String>>,
    val contentType: String,
    val contentEncoding: String,
    val inputStream: InputStream
)
