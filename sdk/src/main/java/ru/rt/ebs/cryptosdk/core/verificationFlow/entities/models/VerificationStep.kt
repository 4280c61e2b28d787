package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional

/**
 * Интерфейс рабочего состояния сценария верификации.
 */
internal interface VerificationStep : IState {

    /** Активация состояния. */
    fun activate()

    /** Обработчик входящих событий */
    fun handleInput(input: Any)

    /** Обработчик результата */
    fun handleResult(result: Any)

    /** Получение значений от сценария верификации. */
    suspend fun <T> getValue(clazz: Class<T>) : Optional<T>

    /** Уникальное имя состояния */
    val name: String
}
