package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 * события для логирования кастомных ошибок в network запросах
 */
const val REQUEST_CONNECTION_ERROR = "request_connection_error"
/**
 * Event names for network request outcomes and custom errors.
 */
const val REQUEST_CUSTOM_ERROR = "request_custom_error"
const val REQUEST_FINISHED = "request_finished"
