/*
 * Receives push-service callbacks. On a new token it saves the token to preferences, then
 * synchronously reports it to the server with ChangePushId. On a message it logs the sender and
 * payload and records an analytics event, then shows a notification only when the app context
 * exists and notifications are enabled. Connection, data and custom request failures in the token
 * report are logged and sent to Crashlytics instead of being propagated; other exception types are
 * not caught here.
 */
package ru.taltavia.faktura.multibank.api.push

import androidx.core.app.NotificationManagerCompat
import ru.taltavia.faktura.multibank.api.datadroid.request.ChangePushId
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.ConnectionException
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.exception.DataException
import ru.taltavia.faktura.network.service.RequestService
import ru.taltavia.faktura.pushservices.IPushMessageHandler
import ru.taltavia.faktura.pushservices.PushRemoteMessage
import ru.taltavia.faktura.utils.FakturaLog

class PushMessageHandler : IPushMessageHandler {
    override fun onNewToken(token: String) {
        try {
            FakturaLog.d(TAG, "onNewToken $token")
            // The token is written before the request, so it stays saved even when the request
            // throws.
            FakturaApp.getPrefs().edit().putString("push_token_key", token).apply()
            RequestService.syncCall(ChangePushId())
        } catch (e: ConnectionException) {
            FakturaLog.e(TAG, "onTokenRefresh error", e)
            FakturaApp.crashlytics.recordException(e)
        } catch (e: DataException) {
            FakturaLog.e(TAG, "onTokenRefresh error", e)
            FakturaApp.crashlytics.recordException(e)
        } catch (e: CustomRequestException) {
            FakturaLog.e(TAG, "onTokenRefresh error", e)
            FakturaApp.crashlytics.recordException(e)
        }
    }

    override fun onMessageReceived(message: PushRemoteMessage) {
        val from = message.from
        val data = message.data
        FakturaLog.i(PushListenerService.TAG, "From: $from")
        FakturaLog.i(PushListenerService.TAG, "Received: " + (data?.toString() ?: "null"))
        // A message without data is logged with the literal string "null" as its id.
        Analytics.logEventPush("push_received", if (data != null) data["messageId"] else "null")

        val context = FakturaApp.getContext()
        // When the context is missing or notifications are off, the message is only logged and
        // counted, and nothing is displayed.
        if (context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            PushListenerService.countAttemptSendConfirmPush = 0
            PushListenerService.sendNotification(FakturaApp.getInstance().baseContext, PushListenerService.getMessageFromPush(data))
        }
    }

    companion object {
        const val TAG = "MyInstanceIDListenerService"
    }
}
