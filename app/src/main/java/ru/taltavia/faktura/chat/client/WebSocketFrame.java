package ru.taltavia.faktura.chat.client;

import java.nio.charset.StandardCharsets;

/** One frame of the WebSocket protocol (RFC 6455 §5). */
public class WebSocketFrame {

    public static final int OPCODE_CONTINUATION = 0x0;
    public static final int OPCODE_TEXT = 0x1;
    public static final int OPCODE_BINARY = 0x2;
    public static final int OPCODE_CLOSE = 0x8;
    public static final int OPCODE_PING = 0x9;
    public static final int OPCODE_PONG = 0xA;

    /** Close code when a close frame carries none (RFC 6455 §7.4.1). */
    public static final int CLOSE_NO_STATUS = 1005;
    public static final int CLOSE_NORMAL = 1000;
    public static final int CLOSE_ABNORMAL = 1006;

    private final boolean fin;
    private final int opcode;
    private final byte[] payload;

    public WebSocketFrame(boolean fin, int opcode, byte[] payload) {
        this.fin = fin;
        this.opcode = opcode;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public static WebSocketFrame createTextFrame(String text) {
        return new WebSocketFrame(true, OPCODE_TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    public static WebSocketFrame createCloseFrame(int code, String reason) {
        byte[] r = reason == null ? new byte[0] : reason.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[2 + r.length];
        payload[0] = (byte) (code >> 8);
        payload[1] = (byte) code;
        System.arraycopy(r, 0, payload, 2, r.length);
        return new WebSocketFrame(true, OPCODE_CLOSE, payload);
    }

    public boolean getFin() {
        return fin;
    }

    public int getOpcode() {
        return opcode;
    }

    public byte[] getPayload() {
        return payload;
    }

    /** @return the payload as UTF-8 text, or null when there is none */
    public String getPayloadText() {
        return payload.length == 0 ? null : new String(payload, StandardCharsets.UTF_8);
    }

    /** @return the status code of a close frame, or 1005 when it has none */
    public int getCloseCode() {
        if (payload.length < 2) return CLOSE_NO_STATUS;
        return ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
    }
}
