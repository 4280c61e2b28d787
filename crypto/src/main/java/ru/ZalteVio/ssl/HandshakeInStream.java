package ru.ZalteVio.ssl;

import java.io.ByteArrayInputStream;

/**
 * Reads the body of a handshake message.
 */
class HandshakeInStream extends ByteArrayInputStream {

    HandshakeInStream(byte[] message) {
        super(message);
    }
}
