/*
 * Adds a trailing separator, so "a" becomes "a/", and parses strings into Uri.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.extensions

import android.net.Uri

fun String.ensureEndsWith(c: Char = '/') = if (isEmpty()) c.toString() else if (last() == c) this else "$this$c"

fun String.toUri(): Uri = Uri.parse(this)
