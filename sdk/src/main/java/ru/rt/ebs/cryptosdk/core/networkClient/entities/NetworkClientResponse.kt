package ru.rt.ebs.cryptosdk.core.networkClient.entities

import java.io.InputStream

/**
 * Raw reply: the body stream stays open for the caller.
 */
class NetworkClientResponse(
    val responseCode: Int,
    val headers: Map<String, List<String>>,
    val responseBody: InputStream
)
