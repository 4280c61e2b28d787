/*
 * Finds the English-locale name for a chat option by matching its numeric id against each
 * ChatOptions entry and returning the first match's string.
 */
@file:JvmName("ChatOptionsKt")

package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import ru.taltavia.faktura.multibank.util.StringUtils

fun getEngNameForClick(chatOption: ChatOptions): String {
    ChatOptions.values().forEach {
        if (chatOption.data.idForClick == it.data.idForClick) {
            return StringUtils.getEnglishLocaleString(it.data.nameId!!)
        }
    }
    return StringUtils.getEnglishLocaleString(ChatOptions.EMPTY.data.nameId!!)
}
