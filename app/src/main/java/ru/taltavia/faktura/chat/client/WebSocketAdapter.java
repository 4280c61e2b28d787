package ru.taltavia.faktura.chat.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the events of a {@link WebSocket}, on the socket's own threads. Each method does
 * nothing; override the ones you need.
 */
public class WebSocketAdapter {

    public void onStateChanged(WebSocket websocket, WebSocketState state) {
    }

    /** The handshake succeeded; headers are the server's response headers. */
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
    }

    public void onConnectError(WebSocket websocket, WebSocketException exception) {
    }

    /**
     * The connection is closed.
     *
     * @param serverCloseFrame the close frame the server sent, or null
     * @param clientCloseFrame the close frame this side sent; when the connection broke without
     *                         one, a frame with code 1006 (abnormal closure)
     * @param closedByServer   whether the server started the closing
     */
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame,
                               WebSocketFrame clientCloseFrame, boolean closedByServer) {
    }

    public void onTextMessage(WebSocket websocket, String text) {
    }

    public void onSendingFrame(WebSocket websocket, WebSocketFrame frame) {
    }
}
