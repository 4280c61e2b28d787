/*
 * Sends the two registration calls as POST requests to fixed relative endpoints through the client
 * inherited from BaseApiClient. Each method builds an HttpRequest from the caller's headers and
 * the request model as body, then hands it to client.execute. registerInstance asks execute for a
 * parsed RegisterInstanceResponse. updateRegStatus is suspend and returns the raw HttpsResponse.
 * The class keeps no state beyond the inherited client.
 */
package ru.rt.ebs.cryptosdk.core.registration.api

import ru.rt.ebs.cryptosdk.core.network.base.BaseApiClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.ApiEndpoint
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpMethod
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.registration.model.RegisterInstanceRequest
import ru.rt.ebs.cryptosdk.core.registration.model.RegisterInstanceResponse
import ru.rt.ebs.cryptosdk.core.registration.model.UpdateRegistrationRequest

/**
 * Реализация клиента API метода регистрации
 */
class RegistrationApiClient(
    httpsClient: AdapterClient
) : BaseApiClient(httpsClient), RegistrationApi {
    override fun registerInstance(
        headers: Map<String, String>,
        body: RegisterInstanceRequest
    ): RegisterInstanceResponse {
        val httpsRequest = HttpRequest.Builder<Any>(
            HttpMethod.POST,
            ApiEndpoint.FixedApiEndpoint("kpm/api/v1/RegUnit")
        )
            .addHeaders(headers)
            .setBody(body)
            .build()
        // The class token tells execute which type to build from the reply; nothing here catches a
        // failure from execute, so it reaches the caller.
        return client.execute(httpsRequest, RegisterInstanceResponse::class.java)
    }

    override suspend fun updateRegStatus(
        headers: Map<String, String>,
        body: UpdateRegistrationRequest
    ): HttpsResponse {
        // This builds the same request shape as registerInstance, but for UpdateRegStatus, with a
        // body carrying both the install ID and the program ID.
        val httpsRequest = HttpRequest.Builder<Any>(
            HttpMethod.POST,
            ApiEndpoint.FixedApiEndpoint("kpm/api/v1/UpdateRegStatus")
        )
            .addHeaders(headers)
            .setBody(body)
            .build()
        // No response type is passed, so the HttpsResponse comes back as is and any status check
        // is left to the caller.
        return client.execute(httpsRequest)
    }
}
