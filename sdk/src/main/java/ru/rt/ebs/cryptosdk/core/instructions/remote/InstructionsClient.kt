/*
 * Sends GET requests for instructions through the client inherited from BaseApiClient. The status
 * call goes to a fixed API path, and its response is parsed into InstructionsMetadata. The
 * instructions call goes to an endpoint string given by the caller and returns the raw
 * HttpsResponse. Neither method builds a request body.
 */
package ru.rt.ebs.cryptosdk.core.instructions.remote

import ru.rt.ebs.cryptosdk.core.network.base.BaseApiClient
import ru.rt.ebs.cryptosdk.core.instructions.model.InstructionsMetadata
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.ApiEndpoint
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpMethod
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse

internal class InstructionsClient(client: AdapterClient) : BaseApiClient(client), InstructionsService {

    override suspend fun fetchInstructionsStatus(): InstructionsMetadata {
        val request = HttpRequest.Builder<Any>(
            HttpMethod.GET,
            ApiEndpoint.FixedApiEndpoint("api/android/v1/CheckInstructionsStatus")
        ).build()

        // The class token tells execute which type to parse the response into.
        return client.execute(request, InstructionsMetadata::class.java)
    }

    /**
     * The endpoint string is wrapped as a dynamic endpoint instead of the fixed API path used for
     * the status call.
     */
    override suspend fun fetchInstructions(endpoint: String): HttpsResponse {
        val request = HttpRequest.Builder<Any>(
            HttpMethod.GET,
            ApiEndpoint.DynamicApiEndpoint(endpoint)
        ).build()

        // This overload takes no class token and hands back the response unparsed, so any parsing
        // falls to the caller.
        return client.execute(request)
    }
}
