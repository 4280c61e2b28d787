package ru.rt.ebs.cryptosdk.core.registration.api

import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpsResponse
import ru.rt.ebs.cryptosdk.core.registration.model.RegisterInstanceRequest
import ru.rt.ebs.cryptosdk.core.registration.model.RegisterInstanceResponse
import ru.rt.ebs.cryptosdk.core.registration.model.UpdateRegistrationRequest

/**
 * Интерфейс API метода регистрации
 */
interface RegistrationApi {
    /**
     * Метод API регистации инстанса приложения на сервере
     *
     * @param headers заголовки запроса
     * @param body тело запроса
     * @return ответ сервера
     */
    fun registerInstance(
        headers: Map<String, String>,
        body: RegisterInstanceRequest
    ): RegisterInstanceResponse

    /**
     * Метод API для обновления результата первичной регистрации на сервисе
     *
     * @param headers заголовки запроса
     * @param body тело запроса
     * @return ответ сервера
     */
    suspend fun updateRegStatus(
        headers: Map<String, String>,
        body: UpdateRegistrationRequest
    ): HttpsResponse
}
