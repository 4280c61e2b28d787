package ru.taltavia.faktura.multibank.util.analytics.dictionary

import androidx.fragment.app.Fragment

/**
 * Name of the screen that shows a confirmation dialog: its dictionary name, or its class name.
 */
fun getAnalyticFragmentName(fragment: Fragment?): String {
    val name = fragment?.javaClass?.simpleName ?: "unknown"
    return screenEventMap[name] ?: name
}
