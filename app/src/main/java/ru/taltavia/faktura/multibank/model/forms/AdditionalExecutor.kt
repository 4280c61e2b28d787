package ru.taltavia.faktura.multibank.model.forms

/**
 * Интерфейс дополнительной обработки
 */
interface AdditionalExecutor {
    /**
     * Выполнить обработку
     */
    fun execute()
}
