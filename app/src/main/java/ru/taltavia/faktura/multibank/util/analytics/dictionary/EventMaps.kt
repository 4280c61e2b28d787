package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 * The dictionaries that name analytics events, one getter for each.
 */
fun getScreenEventMap(): Map<String, String> = screenEventMap

fun getLoanDetailEventMap(): Map<String, String> = loanDetailEventMap

fun getProductDetailEventMap(): Map<String, String> = productDetailEventMap

fun getGroupPaymentEventMap(): Map<String, String> = groupPaymentEventMap

/**
 * No change-password or 3-D Secure event has a second name yet.
 */
fun getChangePasswordEventMap(): Map<String, String> = emptyMap()

fun getThreeDsEventMap(): Map<String, String> = emptyMap()
