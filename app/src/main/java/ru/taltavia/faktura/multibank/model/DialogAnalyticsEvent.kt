/*
 * Describes a dialog shown in a fragment for analytics and exposes its message only after masking
 * any text that contains a listed code word.
 */
package ru.taltavia.faktura.multibank.model

class DialogAnalyticsEvent(
    val fragmentName: String,
    val dialogName: String,
    val title: String,
    val _message: String?,
    val timeStart: Long?,
    val lastFragment: String? = null
) {

    // Replaces the message if it contains any of the sensitive code words
    fun getMessage(): String? {
        // Matching is a case-insensitive substring search, so "Enter your CVV" matches; a null
        // message counts as no match.
        val isCodeWordInMessage = CODE_WORDS.any { codeWord ->
            _message?.contains(codeWord, ignoreCase = true) ?: false
        }

        // Never returns null: a null or blank message becomes an empty string.
        return if (isCodeWordInMessage) {
            MESSAGE
        } else if (_message.isNullOrBlank()) {
            ""
        } else _message
    }

    companion object {
        val CODE_WORDS = listOf("cvv", "пароль", "password", "код подтверждения")
        const val MESSAGE = "сообщение заменено, т.к. содержит ключевое слово"
    }
}
