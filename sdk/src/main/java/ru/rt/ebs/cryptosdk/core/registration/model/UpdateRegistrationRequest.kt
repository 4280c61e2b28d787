package ru.rt.ebs.cryptosdk.core.registration.model

import com.google.gson.annotations.SerializedName

/**
 * Тело запроса API метода обновления результата первичной регистрации
 *
 * @property installID уникальный идентификатор instance
 * @property programID идентификатор KPM
 */
data class UpdateRegistrationRequest(
    @SerializedName("install_id")
    val installID: String,
    @SerializedName("kpm_program_id")
    val programID: String
)
