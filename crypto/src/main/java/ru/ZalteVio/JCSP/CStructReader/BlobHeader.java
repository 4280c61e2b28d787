/*
 * Reads and writes the eight-byte CryptoAPI BLOBHEADER as four fields in order: type byte, version
 * byte, reserved short, algorithm id dword. The four-argument constructor builds a filled header
 * whose version depends on the provider type; the empty one leaves the fields to be filled by
 * read.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

import ru.ZalteVio.JCSP.MSCAPI.CSPProvRSA;

/**
 * CryptoAPI BLOBHEADER: blob type, version, reserved word and key algorithm id.
 */
public class BlobHeader extends BinaryStruct {

    /**
     * Blob version of GOST providers; RSA providers use 2.
     */
    public static final byte GOST_BLOB_VERSION = 0x20;
    public static final byte RSA_BLOB_VERSION = 2;

    public ByteField type;
    public ByteField version;
    public ShortField reserved;
    public IntField algId;
    private boolean loaded, atEnd;

    public BlobHeader() {
        type = new ByteField();
        version = new ByteField();
        reserved = new ShortFieldImpl();
        algId = new DwordField();
    }

    public BlobHeader(byte type, short reserved, int algId, int provType) {
        this.type = new ByteField(type);
        // Only a provType equal to CSPProvRSA.PROV_RSA gives version 2; any other value gives
        // 0x20.
        this.version = new ByteField(provType == CSPProvRSA.PROV_RSA ? RSA_BLOB_VERSION : GOST_BLOB_VERSION);
        this.reserved = new ShortFieldImpl(reserved);
        this.algId = new DwordField(algId);
        loaded = true;
    }

    @Override
    public void setAlignment(int alignment) {
    }

    @Override
    public void read(InputStream storage) throws StructException {
        // The field order must match the byte layout, since each field takes its own bytes from
        // the same stream.
        type.read(storage);
        version.read(storage);
        reserved.read(storage);
        algId.read(storage);
        atEnd = atEnd(storage);
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        // A header made with the empty constructor writes nothing until read has filled it.
        if (loaded) {
            type.write(output);
            version.write(output);
            reserved.write(output);
            algId.write(output);
        }
    }

    @Override
    public int getSize() {
        // 1 + 1 + 2 + 4 bytes for the four fields.
        return 8;
    }

    @Override
    public boolean isEof() {
        return atEnd;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void reset() {
        type.reset();
        version.reset();
        reserved.reset();
        algId.reset();
        loaded = false;
        atEnd = false;
    }
}
