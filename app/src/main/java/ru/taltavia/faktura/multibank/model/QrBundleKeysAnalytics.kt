/*
 * Plain holder of two string keys, set at construction and never changed.
 */
package ru.taltavia.faktura.multibank.model

class QrBundleKeysAnalytics(
    val secondBundleKey: String,
    val thirdBundleKey: String,
)
