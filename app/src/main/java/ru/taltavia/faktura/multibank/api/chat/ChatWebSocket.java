package ru.taltavia.faktura.multibank.api.chat;

import android.text.TextUtils;

import ru.taltavia.faktura.chat.client.WebSocket;
import ru.taltavia.faktura.multibank.api.datadroid.request.Request;
import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * The chat's socket on the bank server: the web service's address (https becomes wss) and
 * "chat", with the session cookie of a logged-in user.
 */
public final class ChatWebSocket {

    private static final String TAG = "ChatWebSocket";
    private static final String CHAT_PATH = "chat";

    private ChatWebSocket() {
    }

    /**
     * @return a socket ready to connect, or null when the server's address is not an http(s) one
     */
    public static WebSocket createWebSocket() {
        String baseUrl = Request.getBaseUrl();
        String url;
        if (baseUrl == null) {
            return null;
        } else if (baseUrl.startsWith("https://")) {
            url = "wss://" + baseUrl.substring("https://".length());
        } else if (baseUrl.startsWith("http://")) {
            url = "ws://" + baseUrl.substring("http://".length());
        } else {
            return null;
        }
        try {
            WebSocket webSocket = new WebSocket(url + Request.WS_PROTOCOL_VERSION + CHAT_PATH);
            String sessionId = AbstractSession.getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                webSocket.addHeader("Cookie", "JSESSIONID=" + sessionId);
            }
            return webSocket;
        } catch (IllegalArgumentException e) {
            FakturaLog.e(TAG, "Wrong chat address", e);
            return null;
        }
    }
}
