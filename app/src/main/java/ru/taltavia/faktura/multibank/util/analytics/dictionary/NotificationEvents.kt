/*
 * Defines the ns_ prefix and an error key that differs from MP_GET_UNREAD_INFO_ERROR only in that
 * prefix.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val NS_PREFIX = "ns_"
const val NS_GET_UNREAD_INFO_ERROR = "ns_get_unread_info_error"
