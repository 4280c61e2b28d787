/*
 * Names four corners for placing a context menu, each with float X and Y offsets; the two left
 * corners share one X and the two right corners another, while top and bottom corners likewise
 * share Y.
 */
package ru.taltavia.faktura.multibank.util

//TODO: Проверить на нескольких телефонах, эмуляторах
enum class ContextMenuPlace {
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM;

    companion object {
        const val X_FOR_LEFT_TOP = -700f
        const val Y_FOR_LEFT_TOP = -500f
        const val X_FOR_RIGHT_TOP = 50f
        const val Y_FOR_RIGHT_TOP = Y_FOR_LEFT_TOP
        const val X_FOR_LEFT_BOTTOM = X_FOR_LEFT_TOP
        const val Y_FOR_LEFT_BOTTOM = 100f
        const val X_FOR_RIGHT_BOTTOM = X_FOR_RIGHT_TOP
        const val Y_FOR_RIGHT_BOTTOM = Y_FOR_LEFT_BOTTOM
    }
}
