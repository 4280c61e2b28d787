package ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models

/**
 * Модель данных с URL для перехода в ЕСИА и
 * фрагмента REDIRECT_URI (используется для определения завершения работы ЕСИА)
 * @property esiaUrl String
 * @property redirectUrl String
 */
internal data class EsiaAuthenticationUrl(
    val esiaUrl: String,
    val redirectUrl: String
)
