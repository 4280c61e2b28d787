package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional

/**
 * "Поток управления". Интефейс ко всему слою управления (процессоры, состояния).
 */
public interface IFlow {

    /**
     * Точка входа в сценарий верификации.
     *
     * Принимает события (Event).
     */
    public fun emit(event: Event)

    /**
     * Запрос значения от внешней системы.
     */
    public suspend fun <T> getValue(clazz: Class<T>) : Optional<T>
}
