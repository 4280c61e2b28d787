/*
 * Lists the request verbs an HttpRequest may carry; no other method can be represented.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http

enum class HttpMethod {
    GET, POST, OPTIONS
}
