/*
 * Immutable pairing of a numeric id with its display text.
 */
package ru.taltavia.faktura.multibank.model

data class PairTest(val id: Long, val text: String)
