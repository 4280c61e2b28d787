/*
 * Value pair of a nullable device name and model with data-class equality.
 */
package ru.taltavia.faktura.multibank.model

data class Device(
    val name: String?,
    val model: String?,
)
