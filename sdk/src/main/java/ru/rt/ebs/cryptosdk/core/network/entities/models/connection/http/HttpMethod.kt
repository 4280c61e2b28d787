package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http

/**
 * The HTTP verbs this layer can send.
 */
internal enum class HttpMethod {
    GET, POST, OPTIONS
}
