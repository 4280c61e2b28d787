/*
 * Sender and key-value payload of a received push, built by PushService.
 */
package ru.taltavia.faktura.pushservices

data class PushRemoteMessage(
    val from: String?,
    val data: Map<String, String>?
)
