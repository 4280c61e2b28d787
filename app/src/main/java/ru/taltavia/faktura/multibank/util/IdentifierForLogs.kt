package ru.taltavia.faktura.multibank.util

/**
 * Используется для генерации идентификатора логирования, что бы можно было связать несколько запросов в рамках одного потока.
 *
 * Генерирует случайный идентификатор в формате
 * [IDENTIFIER_DICTIONARY] состоит из латинских букв, больших и малых и цифр
 * [IDENTIFIER_LENGTH] количество символов
 *
 * Имя параметра в запросах [IDENTIFIER_PARAMETER_NAME]
 *
 * На каждую точку входа запускается новый поток [startNewFlow]
 */
class IdentifierForLogs {

    /**
     * Each instance starts with its own ID, so requests share an ID only if they use the same
     * instance.
     */
    var logFlowId: String = generate()

    /**
     * Создает новый поток запросов
     */
    fun startNewFlow() {
        logFlowId = generate()
    }

    private fun generate(): String {
        val stringBuilder = StringBuilder()
        // 8 characters from a 62-symbol alphabet gives 62^8, about 2.2e14 possible IDs, which is
        // not cryptographically random.
        for (i in 1..IDENTIFIER_LENGTH) {
            stringBuilder.append(dictionaryList.random())
        }
        return stringBuilder.toString()
    }

    companion object {
        private const val IDENTIFIER_LENGTH = 8
        private const val IDENTIFIER_DICTIONARY = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        const val IDENTIFIER_PARAMETER_NAME = "logFlowId"

        /**
         * trim changes nothing here because the dictionary has no surrounding spaces.
         */
        private val dictionaryList = IDENTIFIER_DICTIONARY.trim().toCharArray()
    }
}
