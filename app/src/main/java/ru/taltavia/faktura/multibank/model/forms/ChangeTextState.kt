/*
 * Enum constants carry mutable position values that are shared by every user of each constant.
 * getLenght returns start plus count.
 */
package ru.taltavia.faktura.multibank.model.forms

enum class ChangeTextState(var startPosition: Int, var count: Int, var selection: Int) {
    ADDING(0, 0, 0),
    DELETING(0, 0, 0),
    UPDATING(0, 0, 0);

    fun getLenght(): Int {
        return startPosition + count
    }
}
