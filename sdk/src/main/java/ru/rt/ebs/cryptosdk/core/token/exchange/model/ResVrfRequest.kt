package ru.rt.ebs.cryptosdk.core.token.exchange.model

import com.google.gson.annotations.SerializedName

/**
 * Модель для запроса обмена токена
 */
data class ResVrfRequest(
    @SerializedName("sid")
    val sid: String,
    @SerializedName("res_secret")
    val resSecret: String,
)
