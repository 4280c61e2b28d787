/*
 * Turns incoming push data into messages, confirms their receipt to the server and posts system
 * notifications for them. getMessageFromPush builds a Message through its factory, sends an
 * acceptance request whose listener reruns the whole method after a connection error, and returns
 * the message only when no running request or dialog took it. The send methods build an Intent,
 * wrap it in a PendingIntent, fill a builder through createBuilder and hand it to publish. On
 * Android 8.0 and later createChannels has to have run before notifications on these channel ids
 * are shown, and one static retry counter is shared by all messages.
 */
package ru.taltavia.faktura.multibank.api.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.api.datadroid.RequestManager;
import ru.taltavia.faktura.multibank.api.datadroid.listener.EmptyRequestListener;
import ru.taltavia.faktura.multibank.api.datadroid.request.AcceptedPushMessageRequest;
import ru.taltavia.faktura.multibank.api.datadroid.request.LogErrorRequest;
import ru.taltavia.faktura.multibank.api.push.message.Message;
import ru.taltavia.faktura.multibank.ui.activity.MainActivity;
import ru.taltavia.faktura.multibank.ui.fragment.EntryFragment;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.NumberUtils;
import ru.taltavia.faktura.multibank.util.UiUtils;
import ru.taltavia.faktura.multibank.util.analytics.Analytics;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.pushservices.IPushMessageHandler;
import ru.taltavia.faktura.pushservices.PushService;
import ru.taltavia.faktura.utils.FakturaLog;

public class PushListenerService {

    /**
     * Channel ids used both when the channels are created and when notifications are built; the
     * two uses must stay equal, since on Android 8.0 and later a notification posted to an unknown
     * channel is not shown.
     */
    public static final String DEFAULT_CHANNEL_ID = "1";
    public static final String LOW_PRIORITY_CHANNEL_ID = "2";

    /**
     * Fixed ids, unlike the random ids of server pushes, so a new local or chat notification
     * replaces the previous one of the same kind.
     */
    public static final int LOCAL_NOTIFICATION_ID = 1;
    public static final int CHAT_NOTIFICATION_ID = 3;
    /**
     * Milliseconds to wait before the first and the second resend of an acceptance that failed
     * with a connection error.
     */
    private static final int FIRST_DELAY = 1000;
    private static final int SECOND_DELAY = 5000;

    /**
     * One handler instance for the whole process, handed to PushService by registerPushHandler.
     */
    private static final IPushMessageHandler pushMessageHandler = new PushMessageHandler();

    public static final String TAG = PushListenerService.class.getSimpleName();
    /**
     * Resends allowed after the first failed acceptance; with 2, an acceptance is tried at most
     * three times.
     */
    private static final int NUMBER_ATTEMPT_SENDING_CONFIRM_PUSH = 2;
    /**
     * Static and shared by every AcceptedPushListener, so it counts connection errors across all
     * messages rather than per message; it picks both the resend delay and the analytics event
     * names.
     */
    public static int countAttemptSendConfirmPush = 0;
    public static final String PUSH_TOKEN_KEY = "push_token_key";

    public static void registerPushHandler() {
        PushService.Companion.registerPushMessageHandler(pushMessageHandler);
    }

    /**
     * Builds a Message from push data, confirms its receipt and returns it only if it still needs
     * a notification. Returns null for null data, when building or decrypting the message fails,
     * or when the message reports it was delivered another way, such as an OTP handed to a running
     * request.
     */
    @Nullable
    public static Message getMessageFromPush(Map<String, String> data) {
        if (data == null) {
            return null;
        }
        RequestManager requestManager = RequestManager.from();
        Message message = null;
        String symmKey = data.get(Message.KEY_TAG);

        try {
            message = Message.newInstanceFromMap(data);

            // Receipt is confirmed before isSendByOtherWay is checked, so an OTP delivered
            // elsewhere is still acknowledged; a message with an empty or null id is never
            // acknowledged and never resent.
            if (!TextUtils.isEmpty(message.getMessageId())) {
                AcceptedPushMessageRequest acceptRequest = new AcceptedPushMessageRequest(
                        message.getMessageId(), EntryFragment.getUserId());
                acceptRequest.addListener(new AcceptedPushListener(message.getMessageId(), data));
                requestManager.execute(acceptRequest, FakturaApp.getContext(), !FakturaApp.isApplicationInForeground());
            }
            // Only the key length goes to analytics, never the key itself.
            if (symmKey != null) {
                int length = symmKey.length();
                Analytics.logEventPush("push_received",
                        "symmetricKey(length = " + length + " symbols)");
                Bundle bundle = new Bundle();
                bundle.putInt("symm_key_lenght", length);
                Analytics.logEvent("symm_key_right", bundle);
            }
            // For an OtpMessage this call hands the message to a request or broadcasts it as a
            // side effect, so each call delivers it again.
            return message.isSendByOtherWay() ? null : message;
        } catch (DataException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.e(TAG, "decrypt error", e);
            requestManager.execute(new LogErrorRequest(LogErrorRequest.getDecryptPushErrorStack(e)));
            Analytics.logEventPush("push_decrypt_error", data.get(Message.MESSAGE_ID_TAG));
            if (symmKey != null) {
                int length = symmKey.length();
                Bundle bundle = new Bundle();
                bundle.putInt("symm_key_lenght", length);
                Analytics.logEvent("symm_key_wrong", bundle);
                FakturaApp.crashlytics.log("DROID-12140. Decrypt error with key(length = "
                        + length + ")");
            }
        }
        return null;
    }

    /**
     * Fills the parts shared by every notification of this class. The big-text style lets long
     * text expand, auto-cancel removes the notification once tapped, and the priority only takes
     * effect below Android 8.0, where the channel's importance does not apply; a null title leaves
     * the title unset.
     */
    private static NotificationCompat.Builder createBuilder(final Context context,
                                                            PendingIntent pendingIntent,
                                                            String text,
                                                            int priority,
                                                            String channelId,
                                                            String title) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setLargeIcon(UiUtils.getAppIcon(context))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setTicker(text)
                .setContentText(text)
                .setLights(Color.GRAY, 500, 1500)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_small_push);
        if (FakturaApp.isSdm()) {
            builder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }
        if (title != null) {
            builder.setContentTitle(title);
        }
        builder.setPriority(priority);
        return builder;
    }

    /**
     * Shows a server push as a notification that opens MainActivity; does nothing if either
     * argument is null.
     */
    public static void sendNotification(Context context, Message msg) {
        if (context == null || msg == null) {
            return;
        }

        // A random id makes each push its own notification and, as the request code, its own
        // PendingIntent, so the extras of one push don't overwrite those of another.
        final int id = NumberUtils.getRndInt();
        final Intent intent = getPushIntent(context, msg);
        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag; on older versions
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                    context.getApplicationContext(), id, intent,
                    PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(
                    context.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder = createBuilder
                (
                        context, pendingIntent, msg.getText(), NotificationCompat.PRIORITY_HIGH, DEFAULT_CHANNEL_ID, msg.getTitle()
                );
        publish(context, id, builder);
    }

    /**
     * Registers a high-importance default channel with vibration and lights and a low-priority
     * channel with default importance; does nothing below Android 8.0 or when the notification
     * service is unavailable.
     */
    public static void createChannels(Context context) {
        // Create channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {

                NotificationChannel channelDefault = new NotificationChannel(DEFAULT_CHANNEL_ID,
                        context.getString(R.string.default_channel), NotificationManager.IMPORTANCE_HIGH);

                channelDefault.enableVibration(true);
                channelDefault.enableLights(true);
                channelDefault.setLightColor(context.getColor(R.color.toolbar_bg));

                NotificationChannel channelLowPriority = new NotificationChannel(LOW_PRIORITY_CHANNEL_ID,
                        context.getString(R.string.low_priority_channel), NotificationManager.IMPORTANCE_DEFAULT);

                notificationManager.createNotificationChannel(channelDefault);
                notificationManager.createNotificationChannel(channelLowPriority);
            }
        }
    }

    /**
     * Always carries the message text; a non-null, non-empty deep link selects the "deep_link"
     * action and adds the link as an extra, otherwise the "n_p" action is set. Example: a deep
     * link of "" takes the else branch.
     */
    private static Intent getPushIntent(Context context, Message msg) {
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra(Message.TEXT_TAG, msg.getText());

        if (msg.getDeepLink() != null && !msg.getDeepLink().isEmpty()) {
            intent
                    .setAction("deep_link")
                    .putExtra("deep_link", msg.getDeepLink());
        } else {
            intent.setAction("n_p");
        }
        return intent;
    }

    /**
     * Show local notification and open {@link MainActivity} on press.
     *
     * @param context App's Context.
     * @param title   Title for local notification.
     * @param message Message for local notification.
     */
    public static void sendLocalNotification(final Context context, String message, String title) {
        if (context == null) {
            return;
        }

        // Request code 0 with an Intent that has no extras, so every local notification uses the
        // same PendingIntent, and the fixed LOCAL_NOTIFICATION_ID replaces any earlier local
        // notification.
        Intent intent = new Intent(context, MainActivity.class)
                .setAction("r_p");
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = createBuilder
                (
                        context, pendingIntent, message, NotificationCompat.PRIORITY_DEFAULT, LOW_PRIORITY_CHANNEL_ID, title
                );
        publish(context, LOCAL_NOTIFICATION_ID, builder);
    }

    /**
     * Posts a fixed chat text with no title on the high-priority default channel; because the id
     * is always CHAT_NOTIFICATION_ID, repeated chat messages collapse into one notification.
     */
    public static void showChatMessage(final Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MainActivity.class)
                .setAction("p_ch");
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        String message = context.getString(R.string.chat_you_have_received_message);
        NotificationCompat.Builder builder = createBuilder
                (
                        context, pendingIntent, message, NotificationCompat.PRIORITY_HIGH, DEFAULT_CHANNEL_ID, null
                );
        publish(context, CHAT_NOTIFICATION_ID, builder);
    }

    /**
     * Posts the builder under the given id with the default notification sound. If notify throws a
     * RuntimeException, the error is recorded and the same notification is posted again without
     * sound; a second failure reaches the caller.
     */
    private static void publish(Context context, int id, NotificationCompat.Builder builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        try {
            notificationManager.notify(id, builder
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .build());
        } catch (RuntimeException e) {
            FakturaApp.crashlytics.recordException(e);
            notificationManager.notify(id, builder
                    .setSound(null)
                    .build());
        }
    }

    /**
     * Handles the result of one acceptance request, keeping the message id for analytics and the
     * raw push data so the whole receive step can be rerun.
     */
    public static class AcceptedPushListener extends EmptyRequestListener {
        private final String messageId;
        private final Map<String, String> data;

        AcceptedPushListener(String messageId, Map<String, String> data) {
            this.messageId = messageId;
            this.data = data;
        }

        @Override
        public void onRequestFinished(Request request, Bundle resultData) {
            super.onRequestFinished(request, resultData);

            if (countAttemptSendConfirmPush > 0) {
                Analytics.logEventPush(countAttemptSendConfirmPush == NUMBER_ATTEMPT_SENDING_CONFIRM_PUSH ?
                        "push_accepted_third_attempt" : "push_accepted_second_attempt", messageId);
            }
        }

        @Override
        public void onRequestConnectionError(Request request, String message) {
            Analytics.logEventPush("push_accepted_error", messageId);
            countAttemptSendConfirmPush++;
            if (countAttemptSendConfirmPush <= NUMBER_ATTEMPT_SENDING_CONFIRM_PUSH) {
                new Handler().postDelayed(
                        () -> PushListenerService.getMessageFromPush(data),
                        countAttemptSendConfirmPush == NUMBER_ATTEMPT_SENDING_CONFIRM_PUSH ? SECOND_DELAY : FIRST_DELAY);
                Analytics.logEventPush(countAttemptSendConfirmPush == NUMBER_ATTEMPT_SENDING_CONFIRM_PUSH ?
                        "push_accepted_error_third_attempt" : "push_accepted_error_second_attempt", messageId);
            }
        }
    }
}
