package ru.rt.ebs.cryptosdk.core.token.exchange.api

import ru.rt.ebs.cryptosdk.core.token.exchange.model.ResVrfRequest
import ru.rt.ebs.cryptosdk.core.token.exchange.model.ResVrfResponse

/**
 * Интерфейс для транспортного слоя запроса на обмен токена
 */
interface ResVrfApi {
    /**
     * Callers own the full header set; this call adds none of its own.
     */
    suspend fun postResVrf(
        headers: Map<String, String>,
        params: ResVrfRequest
    ): ResVrfResponse
}
