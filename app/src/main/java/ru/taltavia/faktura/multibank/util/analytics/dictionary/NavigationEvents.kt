/*
 * Defines one navigation event key, whose value is its lower-cased name.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val SELECT_C2C_EXPO = "select_c2c_expo"
