/*
 * Immutable holder pairing an icon string, a price and a short name.
 */
package ru.taltavia.faktura.multibank.model

data class PromoItem(
    val icon: String,
    val price: Double,
    val shortName: String
)
