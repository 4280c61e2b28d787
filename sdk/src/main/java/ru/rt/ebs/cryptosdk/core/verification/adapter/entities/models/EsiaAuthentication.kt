package ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models

/**
 * Модель данных для аутентификации в ЕСИА
 * @property esiaUrl EsiaAuthenticationUrl
 * @property cookie List<String>
 */
internal data class EsiaAuthentication(
    val esiaUrl: EsiaAuthenticationUrl,
    val cookie: List<String>
)
