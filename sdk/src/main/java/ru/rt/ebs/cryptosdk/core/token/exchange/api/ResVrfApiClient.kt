/*
 * Sends the token-exchange request as a POST to the fixed api/resvrf endpoint through the
 * inherited AdapterClient.
 */
package ru.rt.ebs.cryptosdk.core.token.exchange.api

import ru.rt.ebs.cryptosdk.core.network.base.BaseApiClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.ApiEndpoint
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpMethod
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.token.exchange.model.ResVrfRequest
import ru.rt.ebs.cryptosdk.core.token.exchange.model.ResVrfResponse

/**
 * Реализация транспортного слоя для запроса обмена токена
 */
class ResVrfApiClient(httpsClient: AdapterClient) : BaseApiClient(httpsClient), ResVrfApi {
    override suspend fun postResVrf(headers: Map<String, String>, params: ResVrfRequest): ResVrfResponse {
        // Caller-supplied headers, such as the Content-Type and Authorization set by
        // TokenExchanger, are copied onto the request, and the ResVrfRequest becomes its body,
        // whose SerializedName annotations give the sid and res_secret field names.
        val request = HttpRequest
            .Builder<Any>(
                HttpMethod.POST,
                ApiEndpoint.FixedApiEndpoint("api/resvrf")
            )
            .addHeaders(headers)
            .setBody(params)
            .build()

        // Passing ResVrfResponse's class asks the client for a typed result instead of the raw
        // HttpsResponse that the AuthApiClient calls return.
        return client.execute(request, ResVrfResponse::class.java)
    }

}
