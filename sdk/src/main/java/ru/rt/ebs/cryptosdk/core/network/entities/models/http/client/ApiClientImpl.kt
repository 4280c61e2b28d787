/*
 * Turns each request of a label-bound client into one HttpURLConnection call. newCall captures a
 * label. Every execute resolves that label's base address, the endpoint, the path parameters and
 * the query into a URL, then sends the headers and a raw, JSON or multipart body. Base addresses
 * come from the config mapper at construction and can be replaced later by setBaseUrl. The retry
 * policy repeats the whole send on IOException.
 */
package ru.rt.ebs.cryptosdk.core.network.entities.models.http.client

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.normalizeUrl
import ru.rt.ebs.cryptosdk.core.common.entities.models.IEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.RequestLabel
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.configurators.ConfiguratorFactory
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.ApiEndpoint
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse

/**
 * HTTP client over HttpURLConnection. https connections get the GOST TLS configurator when the
 * common controller asks for GOST, the platform PKIX one otherwise.
 */
internal class ApiClientImpl(
    baseUrlsMapper: (IEbsCryptoSdkConfig) -> Map<RequestLabel, String>,
    config: IEbsCryptoSdkConfig,
    private val gson: Gson,
    private val configuratorSelector: ConfiguratorFactory,
    private val retryPolicy: RetryPolicy,
    private val commonController: ICommonController,
    @Suppress("unused") private val sdkDispatchers: ISdkDispatchers
) : ApiService {

    private val baseUrls = ConcurrentHashMap(baseUrlsMapper(config))

    override fun setBaseUrl(label: RequestLabel, uri: URI) {
        baseUrls[label] = uri.toString().normalizeUrl()
    }

    /**
     * The returned client keeps only the label and looks the address up on each request, so a
     * setBaseUrl made after newCall still applies.
     */
    override fun newCall(label: RequestLabel): AdapterClient = object : AdapterClient {
        override fun <R> execute(request: HttpRequest<R>): HttpsResponse =
            retryPolicy.run { send(label, request) }

        override fun <R, T> execute(request: HttpRequest<R>, clazz: Class<T>): T {
            val response = execute(request)
            val text = response.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            // The status check runs after the retries of execute(request), so a non-2xx status is
            // never retried; it throws HttpStatusException carrying the body text.
            if (response.responseCode !in 200..299) {
                throw HttpStatusException(response.responseCode, resolveUrl(label, request), text)
            }
            return gson.fromJson(text, clazz)
        }
    }

    private fun resolveUrl(label: RequestLabel, request: HttpRequest<*>): String {
        val endpoint = request.url
        var path = when (endpoint) {
            is ApiEndpoint.DynamicApiEndpoint -> endpoint.path
            is ApiEndpoint.FixedApiEndpoint -> {
                val base = baseUrls[label]?.takeIf { it.isNotBlank() }
                    ?: throw IllegalStateException("No base address for $label")
                base + endpoint.path.trimStart('/')
            }
        }
        // Each {key} is replaced by its value without encoding, so paths id=7 turn "/items/{id}"
        // into "/items/7". A placeholder with no entry stays in the URL.
        request.paths.forEach { (key, value) -> path = path.replace("{$key}", value) }
        // Keys and values are form-encoded, so a space becomes +. The query is joined to any
        // existing one, so {a=1} on "x?b=2" gives "x?b=2&a=1".
        if (request.queries.isNotEmpty()) {
            val query = request.queries.entries.joinToString("&") { (k, v) ->
                URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8")
            }
            path += (if (path.contains('?')) "&" else "?") + query
        }
        return path
    }

    private fun <R> send(label: RequestLabel, request: HttpRequest<R>): HttpsResponse {
        val connection = URL(resolveUrl(label, request)).openConnection() as HttpURLConnection
        // HTTPS connections get their setup from the configurator chosen by the GOST flag, which
        // is read on every request. Plain HTTP gets only fixed timeouts: 30 s to connect and 120 s
        // to read.
        if (connection is HttpsURLConnection) {
            configuratorSelector.select(commonController.isUseGost).configure(connection)
        } else {
            connection.connectTimeout = 30_000
            connection.readTimeout = 120_000
        }
        // Redirects are not followed, so a 3xx reply reaches the caller as it is.
        connection.instanceFollowRedirects = false
        connection.requestMethod = request.method.name
        request.headers.forEach { (key, values) -> values.forEach { connection.addRequestProperty(key, it) } }
        val body = request.body
        when {
            // When parts are present, they are written and body is ignored.
            request.parts.isNotEmpty() -> writeMultipart(connection, request)
            body != null -> {
                connection.doOutput = true
                val bytes = when (body) {
                    is ByteArray -> body
                    is String -> body.toByteArray()
                    else -> gson.toJson(body).toByteArray()
                }
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
                }
                connection.outputStream.use { it.write(bytes) }
            }
        }
        val code = connection.responseCode
        // Statuses of 400 and above read the error stream. When the connection has no stream, an
        // empty one is returned, so callers can always read and close it.
        val stream = (if (code >= 400) connection.errorStream else connection.inputStream)
            ?: ByteArray(0).inputStream()
        val headers = connection.headerFields.filterKeys { it != null }
        return HttpsResponse(
            responseCode = code,
            headers = headers,
            contentType = connection.contentType ?: "",
            contentEncoding = connection.contentEncoding ?: "",
            inputStream = stream
        )
    }

    private fun <R> writeMultipart(connection: HttpURLConnection, request: HttpRequest<R>) {
        val boundary = "----ebs" + UUID.randomUUID().toString().replace("-", "")
        connection.doOutput = true
        // Set with setRequestProperty, so it replaces any Content-Type given in the request
        // headers.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        val out = ByteArrayOutputStream()
        request.parts.forEach { part ->
            out.write("--$boundary\r\n".toByteArray())
            val fileName = part.filename?.let { "; filename=\"$it\"" } ?: ""
            out.write("Content-Disposition: form-data; name=\"${part.name}\"$fileName\r\n".toByteArray())
            out.write("Content-Type: ${part.type}\r\n\r\n".toByteArray())
            part.inputStream.use { it.copyTo(out) }
            out.write("\r\n".toByteArray())
        }
        out.write("--$boundary--\r\n".toByteArray())
        connection.outputStream.use { it.write(out.toByteArray()) }
    }
}
