/*
 * Wraps a single non-null string, encryptedCardDetails, as a response value.
 */
package ru.taltavia.faktura.multibank.model

data class FullCardDetailsResponse(
    val encryptedCardDetails: String
)
