/*
 * Defines two key-store event keys, each value matching its name in lower case.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val KS_GENERATE_PUBLIC_KEY = "ks_generate_public_key"
const val KS_ADD_PUBLIC_KEY = "ks_add_public_key"
