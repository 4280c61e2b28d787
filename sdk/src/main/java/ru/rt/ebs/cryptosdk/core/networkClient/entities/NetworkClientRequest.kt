package ru.rt.ebs.cryptosdk.core.networkClient.entities

import java.io.InputStream

/**
 * A request to an absolute URL, sent by the network client on behalf of the instructions page.
 */
class NetworkClientRequest<T>(
    val method: Method,
    val url: String,
    val headers: Map<String, String> = emptyMap(),
    val body: T? = null,
    val parts: List<Part> = emptyList()
) {
    /** Declared in the order GET, POST. */
    enum class Method { GET, POST }

    class Part(
        val name: String,
        val type: String,
        val inputStream: InputStream,
        val filename: String? = null
    )
}
