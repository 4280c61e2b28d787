/*
 * Holds the module-internal endpoint constant used by ActionUserLogRequest.
 */
@file:JvmName("ActionUserLogRequestKt")

package ru.taltavia.faktura.multibank.api.datadroid.request

internal const val URL="https://log-service.example/1.0/json/actionUserLog"
