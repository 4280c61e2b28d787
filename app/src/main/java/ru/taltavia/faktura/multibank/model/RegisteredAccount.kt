/*
 * Immutable account record. Device may be null, and regDate stays a string.
 */
package ru.taltavia.faktura.multibank.model

data class RegisteredAccount(
    val id: Long,
    val accountId: String,
    val device: Device?,
    val regDate: String
)
