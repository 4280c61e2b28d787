/*
 * Reads Parcelable extras from an Intent or Bundle. Each call picks between the class-typed
 * getters added in API 33 (TIRAMISU) and the older untyped ones, so callers use one reified call
 * on every version.
 */
package ru.taltavia.faktura.multibank.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Intent.getParcelableData(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        // Because T is reified, this cast is checked at run time, so a stored value of another
        // class throws ClassCastException.
        getParcelableExtra(key) as T?
    }

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Bundle.getParcelableData(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        getParcelable(key) as T?
    }

inline fun <reified T : Parcelable> Bundle.getArrayList(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, T::class.java)
    } else {
        getParcelableArrayList(key)
    }
