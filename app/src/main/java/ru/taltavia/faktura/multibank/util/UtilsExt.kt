/*
 * Each public extension passes its receiver through a private wrapper to the top-level utility
 * function of the same name and adds no logic of its own. The wrappers give those functions
 * distinct names to call from inside the extensions.
 */
package ru.taltavia.faktura.multibank.util

import androidx.annotation.StringRes
import ru.taltavia.faktura.multibank.model.AccountCode

/*
 * The functions of UtilsKt in the extension form their Kotlin callers use, e.g.
 * R.string.x.getStringFromRemote() or phone.isPhoneNumber().
 */

private fun remoteByRes(resId: Int) = getStringFromRemote(resId)
/**
 * The * spreads the array, so the target receives separate vararg arguments and not one array
 * element.
 */
private fun remoteByRes(resId: Int, args: Array<out Any>) = getStringFromRemote(resId, *args)
private fun remoteByKey(key: String) = getStringFromRemote(key)
private fun phoneNumber(text: CharSequence) = isPhoneNumber(text)
private fun cardPan(text: CharSequence) = isCardPan(text)
private fun phoneForSave(text: CharSequence) = formatPhoneForSave(text)
private fun codes(accountCodes: List<AccountCode>, auxInfoCode: String) = filterCodes(accountCodes, auxInfoCode)

fun @receiver:StringRes Int.getStringFromRemote(): String = remoteByRes(this)

/**
 * The vararg arrives as Array<out Any> and is handed on whole to remoteByRes.
 */
fun @receiver:StringRes Int.getStringFromRemote(vararg args: Any): String = remoteByRes(this, args)

fun String.getStringFromRemote(): String = remoteByKey(this)

fun CharSequence.isPhoneNumber(): Boolean = phoneNumber(this)

fun CharSequence.isCardPan(): Boolean = cardPan(this)

fun CharSequence.formatPhoneForSave(): String = phoneForSave(this)

/**
 * codes.filterCodes(aux) returns the same list as filterCodes(codes, aux).
 */
fun List<AccountCode>.filterCodes(auxInfoCode: String): List<AccountCode> = codes(this, auxInfoCode)
