/*
 * Exchanges a token by posting the sid and res_secret values through ResVrfApi, with the current
 * token in a Bearer Authorization header and a JSON content type, and wraps the returned token
 * string in a new Token.
 */
package ru.rt.ebs.cryptosdk.core.token.exchange

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.token.exchange.api.ResVrfApi
import ru.rt.ebs.cryptosdk.core.token.exchange.model.ResVrfRequest

internal class TokenExchanger(
    private val consumerApi: ResVrfApi,
) : TokenExchange {
    override suspend fun exchangeToken(token: Token, sid: Token, resSecret: Token): Token {
        val headers = mapOf(
            "Content-Type" to "application/json;charset=UTF-8",
            "Authorization" to "Bearer $token"
        )
        val params = ResVrfRequest(sid = sid.value, resSecret = resSecret.value)
        val response = consumerApi.postResVrf(headers, params)
        return Token(response.token)
    }
}
