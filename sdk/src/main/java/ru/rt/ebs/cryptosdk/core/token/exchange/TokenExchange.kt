package ru.rt.ebs.cryptosdk.core.token.exchange

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

/**
 * Интерфейс для обмена токенов
 */
internal interface TokenExchange {

    /**
     * Обмен токена
     * @param currentToken Токен, который необходимо обменять
     * @param sid Токен со значением sid
     * @param resSecret Токен со значением res_secret
     * @return Новый обмененный токен
     */
    suspend fun exchangeToken(currentToken: Token, sid: Token, resSecret: Token): Token
}
