package ru.ZalteVio.ssl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Writes the body of a handshake message (big-endian, as TLS does).
 */
class HandshakeOutStream extends ByteArrayOutputStream {

    void putInt16(int value) throws IOException {
        write(value >> 8);
        write(value);
    }

    /**
     * Bytes preceded by their 16-bit length.
     */
    void putBytes16(byte[] data) throws IOException {
        if (data.length > 0xFFFF) {
            throw new IOException("Data too long: " + data.length);
        }
        putInt16(data.length);
        write(data);
    }
}
