/*
 * Forwards Firebase Messaging token and message callbacks to a single handler stored in the
 * companion object; any callback that arrives before registerPushMessageHandler is called is
 * dropped.
 */
package ru.taltavia.faktura.pushservices

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        pushMessageHandler?.onNewToken(token)
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)

        val message = PushRemoteMessage(msg.from, msg.data)

        pushMessageHandler?.onMessageReceived(message)
    }

    companion object {
        /**
         * All service instances share this field, and a later registration replaces the earlier
         * handler.
         */
        var pushMessageHandler: IPushMessageHandler? = null
        fun registerPushMessageHandler(handler: IPushMessageHandler) {
            pushMessageHandler = handler
        }
    }
}
