/*
 * Receives events from the chat WebSocket client and forwards the connection, error, disconnect
 * and text events to a Delegate. The Delegate also supplies the View whose post queue runs them.
 * State changes and outgoing frames are only logged. A text message refreshes the session's
 * last-update time before the delegate sees it, and a disconnect whose client close frame carries
 * code 1002 goes to reconnectChat instead of onDisconnected.
 */
package ru.taltavia.faktura.multibank.api.chat;

import android.view.View;

import java.util.List;
import java.util.Map;

import ru.taltavia.faktura.chat.client.WebSocket;
import ru.taltavia.faktura.chat.client.WebSocketAdapter;
import ru.taltavia.faktura.chat.client.WebSocketException;
import ru.taltavia.faktura.chat.client.WebSocketFrame;
import ru.taltavia.faktura.chat.client.WebSocketState;
import ru.taltavia.faktura.multibank.datamanager.Session;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * Hands WebSocket callbacks, which arrive off the main thread, to the delegate on its view's
 * thread through View.post; a callback that comes after the view is gone is dropped.
 */
public class ChatAdapter extends WebSocketAdapter {
    /**
     * The log tag comes from the WebSocket class name rather than from this class.
     */
    private static final String TAG = WebSocket.class.getSimpleName();

    /**
     * Set once in the constructor and read on every callback, so it must not be null.
     */
    private Delegate delegate;

    public ChatAdapter(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onStateChanged(WebSocket websocket, WebSocketState state) {
        FakturaLog.d(TAG, "onStateChanged: " + (state == null ? "" : state.name()));
    }

    @Override
    public void onConnected(final WebSocket websocket, final Map<String, List<String>> headers) {
        FakturaLog.d(TAG, "onConnected");
        View view = delegate.getView();
        // The parameters are final so that the posted lambda can capture them.
        if (view != null) view.post(() -> delegate.onConnected(websocket, headers));
    }

    @Override
    public void onConnectError(final WebSocket websocket, final WebSocketException exception) {
        FakturaLog.d(TAG, "onStateChanged: " + (exception == null ? "" : exception.getMessage()));
        View view = delegate.getView();
        if (view != null) view.post(() -> delegate.onConnectError(websocket, exception));
    }

    @Override
    public void onDisconnected(
            final WebSocket websocket,
            final WebSocketFrame serverCloseFrame,
            final WebSocketFrame clientCloseFrame,
            final boolean closedByServer
    ) {
        FakturaLog.d(TAG, "onDisconnected: closedByServer " + closedByServer);
        View view = delegate.getView();
        if (view != null) view.post(() -> {
            // This check runs on the view's thread. Every other close code, whether the server or
            // the client closed, reaches onDisconnected.
            if (clientCloseFrame.getCloseCode() == 1002) {
                // некорректное закрытие сокета, попробовать переподключиться
                delegate.reconnectChat();
            } else {
                delegate.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            }
        });
    }

    @Override
    public void onTextMessage(final WebSocket websocket, final String text) {
        FakturaLog.d(TAG, "onTextMessage: " + text);
        View view = delegate.getView();
        if (view != null) view.post(() -> {
            // Updated when the message is handled on the view's thread, just before the delegate
            // sees it.
            Session.updateLastUpdateSessionTime();
            delegate.onTextMessage(websocket, text);
        });
    }

    @Override
    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) {
        // Logs the payload text of each outgoing frame, or null when the frame is null.
        FakturaLog.d(TAG, "onSendingFrame: " + (frame == null ? null : frame.getPayloadText()));
    }

    /**
     * When getView returns null, every forwarding callback above does nothing.
     */
    public interface Delegate {
        View getView();

        void onTextMessage(WebSocket websocket, String text);

        void onConnected(WebSocket websocket, Map<String, List<String>> headers);

        void onConnectError(WebSocket websocket, WebSocketException exception);

        void onDisconnected(
                WebSocket websocket,
                WebSocketFrame serverCloseFrame,
                WebSocketFrame clientCloseFrame,
                boolean closedByServer
        );

        void reconnectChat();
    }
}
