package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http

/**
 * Address of a request: a path relative to the client's base address, or a whole URL.
 */
sealed class ApiEndpoint {
    abstract val path: String

    data class FixedApiEndpoint(override val path: String) : ApiEndpoint()

    data class DynamicApiEndpoint(override val path: String) : ApiEndpoint()
}
