/*
 * Carries out the state-portal sign-in and result calls against the adapter. Each sign-in kind
 * (MAIN or EXT) has its own keys kind.url, kind.redirect, kind.cookie and kind.result in memory
 * storage. Calls run in order: authenticate stores the portal page, its redirect address and the
 * adapter cookie; setRedirect records where the portal sent the browser; finish checks that
 * address and fetches its JSON with the cookie. verificationResult needs no sign-in state.
 */
package ru.rt.ebs.cryptosdk.core.verificationGateway.adapter.data

import android.net.Uri
import org.json.JSONObject
import ru.rt.ebs.cryptosdk.core.auth.api.AuthApi
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.exceptions.AdapterVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.exceptions.AuthSetCookieIncorrectValueAdapterVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.exceptions.AuthSetCookieNotFoundAdapterVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthentication
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthenticationUrl

/**
 * The adapter's protocol. A sign-in starts with public/authentication?{parameter}={sid}: the reply
 * names the state portal's page (Location) and the adapter's session (Set-Cookie). The page's
 * redirect_uri marks its end; the address it redirects to is then fetched with that cookie and
 * answers JSON. Sign-ins are kept in the session's memory storage.
 */
internal class AdapterGateway(
    private val apiClient: AuthApi,
    private val memoryKeyStorage: IKeyStorage,
    private val allowedRedirectHosts: Set<String>,
) {
    suspend fun authenticate(kind: String, parameter: String, sid: String) {
        val response = apiClient.authenticate(parameter, sid)
        // The body is closed unread: only the status and headers are used. The range up to 399
        // accepts redirect replies, which carry the Location header.
        response.inputStream.close()
        if (response.responseCode !in 200..399) {
            throw AdapterVerificationEbsException("Adapter authentication: HTTP ${response.responseCode}")
        }
        val cookies = response.header("Set-Cookie")
        if (cookies.isEmpty()) throw AuthSetCookieNotFoundAdapterVerificationEbsException()
        // Keeps each cookie's name=value and drops its attributes: "sess=abc; Path=/; HttpOnly"
        // becomes "sess=abc". A value without '=', or starting with it, fails below.
        val cookie = cookies.map { it.substringBefore(';').trim() }
        if (cookie.any { !it.contains('=') || it.startsWith('=') }) {
            throw AuthSetCookieIncorrectValueAdapterVerificationEbsException()
        }
        val esiaUrl = response.header("Location").firstOrNull()
            ?: throw AdapterVerificationEbsException("No state portal address in the adapter's reply")
        val uri = Uri.parse(esiaUrl)
        // An empty allowed set turns the host check off.
        if (allowedRedirectHosts.isNotEmpty() && uri.host !in allowedRedirectHosts) {
            throw AdapterVerificationEbsException("State portal host ${uri.host} is not allowed")
        }
        val redirectUrl = uri.getQueryParameter("redirect_uri")
            ?: throw AdapterVerificationEbsException("No redirect_uri in the state portal address")
        // Removing any earlier result means a redirect from an earlier sign-in of the same kind
        // cannot be finished with the new cookie.
        memoryKeyStorage
            .putString("$kind.url", esiaUrl)
            .putString("$kind.redirect", redirectUrl)
            .putString("$kind.cookie", cookie.joinToString("; "))
            .remove("$kind.result")
            .save()
    }

    fun getAuthentication(kind: String): EsiaAuthentication {
        // An empty stored address means authenticate has not run for this kind.
        val url = memoryKeyStorage.getString("$kind.url", "")
        if (url.isEmpty()) throw AdapterVerificationEbsException("State portal sign-in was not started")
        return EsiaAuthentication(
            EsiaAuthenticationUrl(url, memoryKeyStorage.getString("$kind.redirect", "")),
            memoryKeyStorage.getString("$kind.cookie", "").split("; ").filter { it.isNotEmpty() }
        )
    }

    fun setRedirect(kind: String, redirectUrl: String) {
        memoryKeyStorage.putString("$kind.result", redirectUrl).save()
    }

    suspend fun finish(kind: String): JSONObject {
        val authentication = getAuthentication(kind)
        val result = memoryKeyStorage.getString("$kind.result", "")
        if (!result.startsWith(authentication.esiaUrl.redirectUrl)) {
            throw AdapterVerificationEbsException("State portal sign-in did not end at its redirect address")
        }
        return json(apiClient.fetchWithCookie(result, authentication.cookie.joinToString("; ")))
    }

    suspend fun verificationResult(sid: String): JSONObject = json(apiClient.getVrfResult(mapOf("sid" to sid)))

    private fun json(response: HttpsResponse): JSONObject {
        // The body is read fully and the stream closed before the status check, so an error
        // reply's body is consumed too.
        val text = response.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        if (response.responseCode !in 200..299) {
            throw AdapterVerificationEbsException("Adapter: HTTP ${response.responseCode}")
        }
        return JSONObject(text)
    }

    /**
     * Header names match case-insensitively and the first matching entry wins; a missing header
     * gives an empty list.
     */
    private fun HttpsResponse.header(name: String): List<String> =
        headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value.orEmpty()

    companion object {
        // The kind values that keep the two sign-ins' stored keys apart.
        const val MAIN = "esia"
        const val EXT = "ext_esia"
    }
}
