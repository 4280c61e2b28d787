package ru.rt.ebs.cryptosdk.core.registration.model

import com.google.gson.annotations.SerializedName

/**
 * Тело запроса API метода регистации instance приложения на сервере
 *
 * @property installID уникальный идентификатор instance
 */
data class RegisterInstanceRequest(
    @SerializedName("install_id")
    val installID: String
)
