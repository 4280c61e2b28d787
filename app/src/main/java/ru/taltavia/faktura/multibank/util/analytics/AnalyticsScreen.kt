package ru.taltavia.faktura.multibank.util.analytics

/**
 * A screen whose views are reported to analytics: [onScreenView] is called when it is shown.
 */
interface AnalyticsScreen {
    fun onScreenView()
}
