/*
 * Holds one named card loan value with its currency, optional title and text, and a code type.
 */
package ru.taltavia.faktura.multibank.model

data class CardLoanInfo(
        val name: String,
        val value: Double?,
        val currency: Currency,
        val title: String?,
        val textValue: String? = null,
        val codeType: Int)
