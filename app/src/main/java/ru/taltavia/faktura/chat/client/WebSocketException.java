package ru.taltavia.faktura.chat.client;

/** The connection or the opening handshake of a {@link WebSocket} failed. */
public class WebSocketException extends Exception {

    private static final long serialVersionUID = 4785283741254016457L;

    public WebSocketException(String message) {
        super(message);
    }

    public WebSocketException(String message, Throwable cause) {
        super(message, cause);
    }
}
