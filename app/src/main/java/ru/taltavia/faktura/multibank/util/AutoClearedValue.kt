/*
 * Lets a Fragment create an AutoClearedValue bound to itself.
 */
package ru.taltavia.faktura.multibank.util

import androidx.fragment.app.Fragment

fun <T : Any> Fragment.autoCleared(): AutoClearedValue<T> = AutoClearedValue(this)
