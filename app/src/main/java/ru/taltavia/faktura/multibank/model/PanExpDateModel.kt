/*
 * Holds a pan value alongside its expDate string, both non-null.
 */
package ru.taltavia.faktura.multibank.model

data class PanExpDateModel(val pan: String, val expDate: String)
