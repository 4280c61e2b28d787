/*
 * One chat line, flagged as from the bot or not, with optional text.
 */
package ru.taltavia.faktura.multibank.model

data class ChatBotMessage(
        val isBot: Boolean,
        val messageInt: Int?,
        val messageText: String? = null,
        val isAnimSearch: Boolean = false
)
