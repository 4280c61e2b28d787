/*
 * Holds the allowed-character lists and the placeholder character used by the mask steps. Each
 * step that names a list shares that one mutable ArrayList.
 */
@file:JvmName("CountInvisiblePhoneMaskKt")

package ru.taltavia.faktura.multibank.model

internal val ALL_SIGN_AVAILABLE = arrayListOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
internal val FOR_ONE_SIGN_AVAILABLE = arrayListOf("3", "4", "8", "9")
internal val FOR_ZERO_SIGN_AVAILABLE = arrayListOf("")
internal val EMPTY_SIGN_AVAILABLE = arrayListOf<String>()
internal val EMPTY_MASK = "_"
