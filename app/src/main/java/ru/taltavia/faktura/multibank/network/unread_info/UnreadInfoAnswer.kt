package ru.taltavia.faktura.multibank.network.unread_info

/**
 * Reply of json/getUnreadFreeDocsInfo: whether the user has unread documents or messages.
 */
data class UnreadInfoAnswer(
    val haveUnread: Boolean = false
)
