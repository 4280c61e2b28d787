package ru.rt.ebs.cryptosdk.recording

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/** Resolves a theme attribute into typedValue (throws when the theme lacks it). */
internal fun Context.resolveThemeAttribute(@AttrRes attr: Int, typedValue: TypedValue, resolveRefs: Boolean): TypedValue {
    if (!theme.resolveAttribute(attr, typedValue, resolveRefs)) {
        throw IllegalStateException("Theme attribute ${resources.getResourceName(attr)} is not set")
    }
    return typedValue
}

/** Colour of a theme attribute. */
@ColorInt
internal fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val value = resolveThemeAttribute(attr, TypedValue(), true)
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}

/** Colour resource of a theme attribute. */
@ColorRes
internal fun Context.getThemeColorRes(@AttrRes attr: Int): Int = resolveThemeAttribute(attr, TypedValue(), true).resourceId

/** Boolean theme attribute; false when the theme does not set it. */
internal fun Context.hasThemeFlag(@AttrRes attr: Int): Boolean {
    val value = TypedValue()
    return theme.resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0
}

/** Colour list from (states, colour) pairs in order; withDefault adds the last colour for any state. */
internal fun Context.toColorStateList(states: Array<Pair<IntArray, Int>>, withDefault: Boolean): ColorStateList {
    val list = states.toMutableList()
    if (withDefault && list.isNotEmpty()) list += intArrayOf() to list.last().second
    return ColorStateList(list.map { it.first }.toTypedArray(), list.map { it.second }.toIntArray())
}
