package ru.taltavia.faktura.multibank.executor

/**
 * Исполнитель очистки пользовательских данных при выходе
 */
interface IClearDataInteractor {

    fun execute()
}
