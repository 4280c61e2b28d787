/*
 * Defines photo-for-bank event keys whose values share a get_foto_doc_ prefix not drawn from their
 * names.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val SCREEN_PHOTO_FOR_BANK = "get_foto_doc_open"
const val PHOTO_FOR_BANK_SENT = "get_foto_doc_sent"
const val PHOTO_FOR_BANK_GEO = "get_foto_doc_geo"
