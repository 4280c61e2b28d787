/*
 * Keeps the raw body of a hello extension that the code does not parse, so it can be re-encoded
 * unchanged as the type id, a 16-bit length and the body.
 */
package ru.ZalteVio.ssl;

import java.io.IOException;
import java.util.Arrays;

final class UnsupportedExtension extends HelloExtension {

    private final byte[] data;

    UnsupportedExtension(HandshakeInStream input,
                         int extLength,
                         ExtensionType handshakeContext) throws IOException {
        super(handshakeContext);

        data = new byte[extLength];
        if (extLength != 0) {
            input.read(data);
        }
    }

    @Override
    void write(HandshakeOutStream s) throws IOException {
        s.putInt16(type.id);

        s.putBytes16(data);
    }

    @Override
    int encodedLength() {
        // Two bytes of type and two bytes of length, then the body; for example, 5 data bytes
        // encode to 9.
        return 2 + 2 + data.length;
    }

    @Override
    public String toString() {
        return "Unsupported extension " + type + ", data: " +
                Arrays.toString(data);
    }
}
