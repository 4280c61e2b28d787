/*
 * Implements AuthApi over the AdapterClient inherited from BaseApiClient, building one GET
 * HttpRequest per call and returning the client's raw response unparsed. Authentication and VRF
 * lookup target fixed relative endpoints, while fetchWithCookie sends to a caller-supplied
 * absolute URL. When replacePort is set, that URL first takes adapterApiUri's port if it names
 * none of its own.
 */
package ru.rt.ebs.cryptosdk.core.auth.api

import java.net.URI

import ru.rt.ebs.cryptosdk.core.network.base.BaseApiClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.ApiEndpoint
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpMethod
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse

class AuthApiClient(
    client: AdapterClient,
    private val adapterApiUri: URI,
    private val replacePort: Boolean
) :
    BaseApiClient(client),
    AuthApi {
    override suspend fun authenticate(
        parameter: String,
        clientId: String,
    ): HttpsResponse {
        val request =
            HttpRequest
                .Builder<Any>(
                    HttpMethod.GET,
                    ApiEndpoint.FixedApiEndpoint("public/authentication")
                )
                .addQuery(parameter, clientId)
                .build()

        return client.execute(request)
    }

    override suspend fun fetchWithCookie(
        url: String,
        cookie: String?,
    ): HttpsResponse {
        // Port rewriting happens only when replacePort is true; otherwise the URL string is sent
        // as given without being parsed, so a malformed URL throws URISyntaxException only on this
        // branch.
        val resolvedUri = if (replacePort) {
            val originalUri = URI(url)
            val originalPort = originalUri.port
            val newPort = adapterApiUri.port

            // Если порт в первоначальном URI не указан (-1), а в adapterApiUri указан, подставляем его
            val finalUri = if (originalPort == -1 && newPort != -1 && originalPort != newPort) {
                URI(
                    URI(
                        originalUri.scheme,
                        originalUri.userInfo,
                        originalUri.host,
                        newPort,
                        null,
                        null,
                        null
                    ).toString() +
                        (originalUri.rawPath ?: "") +
                        (originalUri.rawQuery?.let { "?$it" } ?: "") +
                        (originalUri.rawFragment?.let { "#$it" } ?: "")
                )
            } else {
                // A URL with an explicit port, or an adapterApiUri without one, is kept as parsed.
                originalUri
            }

            finalUri.toString()
        } else {
            url
        }

        val request =
            HttpRequest
                .Builder<Any>(
                    HttpMethod.GET,
                    ApiEndpoint.DynamicApiEndpoint(resolvedUri)
                )
        // A Cookie header is set only for a non-null cookie; null sends the request with no Cookie
        // header.
        cookie?.let { request.addHeader("Cookie", it) }
        return client.execute(request.build())
    }

    override suspend fun getVrfResult(params: Map<String, String>): HttpsResponse {
        // Every map entry becomes a query parameter of the vrf/result request; an empty map sends
        // none.
        val request = HttpRequest
            .Builder<Any>(
                HttpMethod.GET,
                ApiEndpoint.FixedApiEndpoint("vrf/result")
            )
            .addQueries(params)
            .build()

        return client.execute(request)
    }
}
