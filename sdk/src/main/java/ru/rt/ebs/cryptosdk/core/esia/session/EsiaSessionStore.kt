/*
 * Declares the internal contract for holding ESIA sign-in state and the EBS session built on it:
 * authentication URLs, redirect URLs, the EBS session id and token. Suspend functions cover the
 * steps that can suspend, such as requesting a URL, exchanging a code and state for a session id,
 * refreshing that session and loading verification results. Plain functions and properties read or
 * set the held values.
 */
package ru.rt.ebs.cryptosdk.core.esia.session

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EbsSessionData
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthentication
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthenticationUrl
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.EbsToken

internal interface EsiaSessionStore {
    val esiaAuthenticationUrl: EsiaAuthenticationUrl?
    val extEsiaAuthenticationUrl: EsiaAuthenticationUrl?
    val ebsSessionId: Token?

    suspend fun requestEsiaAuthenticationUrl(
        clientId: String, redirectUrl: String
    ): EsiaAuthenticationUrl?

    suspend fun saveEsiaAuthenticationUrl(
        url: EsiaAuthenticationUrl?
    )

    /**
     * Returns a non-null Token, unlike the nullable result of the URL request.
     */
    suspend fun requestEbsSessionId(code: String, state: String): Token
    suspend fun refreshEbsSession(sessionId: Token, ebsToken: EbsToken): Token

    suspend fun loadTokenVerificationResult(
        token: Token
    ): EsiaAuthentication?

    suspend fun loadVerificationResult(sessionId: String): EbsSessionData

    fun saveEsiaSessionId(sessionId: String?)
    fun setExtEsiaAuthenticationRedirectUrl(redirectUrl: String)
    fun getEbsRedirectUrl(): String?
    fun setEsiaAuthenticationUrl(esiaAuthenticationUrl: EsiaAuthenticationUrl?)
    fun setEsiaAuthenticationSessionRedirectUrl(redirectUrl: String)
    fun setEbsSessionId(sessionId: Token)
    fun setEbsToken(ebsToken: EbsToken)
    fun getEbsToken(): EbsToken?
    fun removeEbsRedirectUrl()
    /**
     * These three getters return a non-null String, unlike the nullable getEbsRedirectUrl.
     */
    fun getEsiaAuthenticationSessionRedirectUrl(): String
    fun getExtEsiaAuthenticationRedirectUrl(): String
    fun getEsiaSessionRedirectUrl(): String
    fun setEbsRedirectUrl(redirectUrl: String)
}
