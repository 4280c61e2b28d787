package ru.rt.ebs.cryptosdk.core.common.entities.extensions

/**
 * Trims the address and makes it end with one '/', so relative paths can be appended.
 */
fun String.normalizeUrl(): String = trim().trimEnd('/').ensureEndsWith('/')
