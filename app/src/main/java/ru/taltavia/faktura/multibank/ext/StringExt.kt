package ru.taltavia.faktura.multibank.ext

/**
 * Binds short words (from [minLength] to [maxLength] letters, such as prepositions) to the next
 * word with a no-break space, so a line never ends with one.
 */
fun String.setTextWithSpace(minLength: Int, maxLength: Int): String {
    val words = split(' ')
    val result = StringBuilder(length)
    words.forEachIndexed { index, word ->
        result.append(word)
        if (index < words.size - 1) {
            result.append(if (word.length in minLength..maxLength) NO_BREAK_SPACE else ' ')
        }
    }
    return result.toString()
}

private const val NO_BREAK_SPACE = '\u00A0'
