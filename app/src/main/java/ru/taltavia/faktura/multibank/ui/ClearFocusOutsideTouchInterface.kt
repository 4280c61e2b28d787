package ru.taltavia.faktura.multibank.ui

/**
 * Маркирует фрагмент, с которого нужно снимать фокус при касании вне его.
 */
interface ClearFocusOutsideTouchInterface
