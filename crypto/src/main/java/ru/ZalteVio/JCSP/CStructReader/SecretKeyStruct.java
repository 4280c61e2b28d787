/*
 * Reads and writes a plaintext key blob: an eight-byte BlobHeader whose type must be 8, a dword
 * key length, then that many key bytes. The three-argument constructor builds it from key bytes,
 * placing the flags in the header's reserved word.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain-text secret key blob: BLOBHEADER of type 8 (flags in the reserved word), the key length
 * and the key bytes.
 */
public class SecretKeyStruct extends BinaryStruct {

    public static final byte PLAINTEXTKEYBLOB = 8;

    public BlobHeader header;
    public DwordField length;
    public ByteArrayField key;
    private boolean loaded, atEnd;

    public SecretKeyStruct() {
        header = new BlobHeader();
        length = new DwordField();
        key = new ByteArrayField();
    }

    public SecretKeyStruct(int algId, byte[] data, int flags) {
        // flags is cut to a short, so bits above 15 are dropped; provType 0 picks the header
        // version.
        header = new BlobHeader(PLAINTEXTKEYBLOB, (short) flags, algId, 0);
        length = new DwordField(data.length);
        key = new ByteArrayField(data);
        loaded = true;
    }

    @Override
    public void setAlignment(int alignment) {
    }

    @Override
    public void read(InputStream storage) throws StructException {
        header.read(storage);
        // Any other blob type stops reading right after the header.
        if (header.type.value != PLAINTEXTKEYBLOB) {
            throw new StructException("Wrong blob header type!");
        }
        length.read(storage);
        // A fresh field sized from the length dword, so the key read takes exactly that many
        // bytes.
        key = new ByteArrayField(length.value);
        key.read(storage);
        atEnd = atEnd(storage);
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (loaded) {
            header.write(output);
            length.write(output);
            key.write(output);
        }
    }

    @Override
    public int getSize() {
        // 8 header bytes + 4 length bytes + the key: a 32-byte key gives 44.
        return header.getSize() + 4 + key.getSize();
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
        header.reset();
        length.reset();
        key.reset();
        loaded = false;
        atEnd = false;
    }
}
