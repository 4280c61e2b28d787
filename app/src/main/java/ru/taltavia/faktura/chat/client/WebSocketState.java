package ru.taltavia.faktura.chat.client;

/** Life of a {@link WebSocket}: it connects once and is not reused after it closes. */
public enum WebSocketState {
    CREATED, CONNECTING, OPEN, CLOSING, CLOSED
}
