/*
 * Defines analytics event names for search hits and misses.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val SEARCH_WORD_FOUND = "search_word_found"
const val WORD_IN_SEARCH_NOT_FOUNDED = "word_in_search_not_founded"
