/*
 * Mutable holder for the four parts of a postal address.
 */
package ru.taltavia.faktura.multibank.model

data class Address(
    var city: String? = null,
    var street: String? = null,
    var house: String? = null,
    var flat: String? = null
)
