/*
 * Receives new push tokens and incoming messages, as PushService forwards them.
 */
package ru.taltavia.faktura.pushservices

interface IPushMessageHandler {

    fun onNewToken(token: String)

    fun onMessageReceived(message: PushRemoteMessage)
}
