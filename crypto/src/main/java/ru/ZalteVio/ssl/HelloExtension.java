package ru.ZalteVio.ssl;

import java.io.IOException;

/**
 * An extension of a ClientHello or ServerHello.
 */
abstract class HelloExtension {

    final ExtensionType type;

    HelloExtension(ExtensionType type) {
        this.type = type;
    }

    abstract void write(HandshakeOutStream s) throws IOException;

    /**
     * Length of the encoded extension, type and length fields included.
     */
    abstract int encodedLength();

    @Override
    public abstract String toString();
}
