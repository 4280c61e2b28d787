/*
 * Converts a NetworkClientRequest into the HttpRequest model used by the inherited client, and
 * converts the client's reply into a NetworkClientResponse. The request URL is passed whole as a
 * dynamic endpoint, so no path or query parameters are ever sent. Each header becomes a
 * single-value list, and multipart parts are copied field by field. The response stream is passed
 * through unread.
 */
package ru.rt.ebs.cryptosdk.core.network.client.adapter

import ru.rt.ebs.cryptosdk.core.network.base.BaseApiClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.ApiEndpoint
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpMethod
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.MultiPartBodyPart
import ru.rt.ebs.cryptosdk.core.networkClient.entities.NetworkClientRequest
import ru.rt.ebs.cryptosdk.core.networkClient.entities.NetworkClientResponse

internal class HttpsNetworkClientExecutor(
    httpsClient: AdapterClient
) : BaseApiClient(httpsClient),
    NetworkClientExecutor {

    override fun <T> execute(request: NetworkClientRequest<T>): NetworkClientResponse {

        // The request method enum is declared in the order GET, POST
        val method = when (request.method.ordinal) {
            // Any ordinal above 1 throws NoWhenBranchMatchedException, so a new constant in the
            // request method enum also needs a branch here.
            0 -> HttpMethod.GET
            1 -> HttpMethod.POST
            else -> throw NoWhenBranchMatchedException()
        }

        val path: ApiEndpoint = ApiEndpoint.DynamicApiEndpoint(request.url)

        // Both parameter maps stay empty, so any path or query values must already be part of
        // request.url.
        val pathParams: Map<String, String> = emptyMap()

        val queryParams: Map<String, String> = emptyMap()

        val headers = request.headers

        val body = request.body

        val parts = request.parts.map {
            MultiPartBodyPart(
                name = it.name,
                type = it.type,
                inputStream = it.inputStream,
                filename = it.filename
            )
        }

        // client comes from BaseApiClient, which is built from the httpsClient passed to the
        // constructor. Each header becomes a one-element list: "Accept" to "x" turns into "Accept"
        // to ["x"].
        val response = client.execute(
            request = HttpRequest(
                method = method,
                url = path,
                paths = pathParams,
                queries = queryParams,
                headers = headers.mapValues { listOf(it.value) },
                body = body,
                parts = parts
            )
        )

        // The input stream is returned open and unread, so whoever consumes NetworkClientResponse
        // reads it.
        return NetworkClientResponse(
            responseCode = response.responseCode,
            headers = response.headers,
            responseBody = response.inputStream

        )
    }
}
