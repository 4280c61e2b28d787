/*
 * Two states for the keyboard: open or closed.
 */
package ru.taltavia.faktura.multibank.util

enum class KeyboardStatus {
    OPEN,
    CLOSED,
}
