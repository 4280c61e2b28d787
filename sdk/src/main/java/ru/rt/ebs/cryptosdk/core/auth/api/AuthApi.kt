/*
 * Declares suspend calls for authentication, cookie-carrying fetches of arbitrary URLs and VRF
 * result lookup, each returning a raw HttpsResponse.
 */
package ru.rt.ebs.cryptosdk.core.auth.api

import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse

interface AuthApi {

    suspend fun authenticate(
        parameter: String,
        clientId: String,
    ): HttpsResponse

    suspend fun fetchWithCookie(
        url: String,
        cookie: String?,
    ): HttpsResponse

    suspend fun getVrfResult(params: Map<String, String>): HttpsResponse
}
