/*
 * Mutable toolbar texts, image and colour values; template fields default to false and null.
 */
package ru.taltavia.faktura.multibank.model

class PaymentToolbarParams(
    var textTitle: String?,
    var textSubTitle: String?,
    var cardImage: Int?,
    var cardColor: Int?,
    var backgroundColor: Int?,
    var isTemplate: Boolean = false,
    var template: Template? = null,
)
