/*
 * Reads and writes a key blob header whose length depends on its type: four bytes of type, version
 * and reserved word, an optional four-byte magic, then algorithm and parameter dwords. read
 * decides on the magic from the type byte, while the constructors decide it directly: the
 * six-argument one always includes it and the four-argument one drops it. write only emits bytes
 * after a constructor or read has set loaded, and getSize follows hasMagic.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Header of simple and opaque key blobs: the blob type information (type, version, reserved
 * word, optional magic), then the key algorithm and its parameter.
 */
public class KeyBlobHeader extends BinaryStruct {

    /**
     * The leading BLOBHEADER bytes.
     */
    public static class BlobType {
        public byte type;
        public byte version;
        public short reserved;
    }

    public static class TypeInfo {
        public final BlobType first = new BlobType();
        /**
         * Magic dword of simple blobs; absent (hasMagic false) in opaque blobs.
         */
        public int magic;
        public boolean hasMagic;
    }

    public final TypeInfo typeInfo = new TypeInfo();
    public DwordField algorithm;
    public DwordField parameter;
    private boolean loaded, atEnd;

    public KeyBlobHeader() {
        algorithm = new DwordField();
        parameter = new DwordField();
    }

    public KeyBlobHeader(byte type, short reserved, int algorithm, int parameter) {
        // Delegates with magic 0, then clears hasMagic so neither write nor getSize counts the
        // magic dword.
        this(type, BlobHeader.GOST_BLOB_VERSION, 0, reserved, algorithm, parameter);
        typeInfo.hasMagic = false;
    }

    public KeyBlobHeader(byte type, byte version, int magic, short reserved, int algorithm, int parameter) {
        typeInfo.first.type = type;
        typeInfo.first.version = version;
        typeInfo.first.reserved = reserved;
        typeInfo.magic = magic;
        typeInfo.hasMagic = true;
        this.algorithm = new DwordField(algorithm);
        this.parameter = new DwordField(parameter);
        loaded = true;
    }

    @Override
    public void setAlignment(int alignment) {
    }

    @Override
    public void read(InputStream storage) throws StructException {
        // One four-byte buffer is reused for the leading bytes and for the magic.
        byte[] b = new byte[4];
        readFully(storage, b);
        typeInfo.first.type = b[0];
        typeInfo.first.version = b[1];
        // Little-endian short from bytes 2 and 3: 0x34 and 0x12 give 0x1234; the short cast drops
        // any sign bits shifted in from b[3].
        typeInfo.first.reserved = (short) ((b[2] & 0xFF) | (b[3] << 8));
        // simple blobs (type 1) carry a magic dword before the algorithm
        typeInfo.hasMagic = typeInfo.first.type == 1;
        if (typeInfo.hasMagic) {
            readFully(storage, b);
            typeInfo.magic = (int) fromLittleEndian(b);
        }
        algorithm.read(storage);
        parameter.read(storage);
        atEnd = atEnd(storage);
        loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (loaded) {
            // Writes the reserved short low byte first, matching how read puts it together.
            writeBytes(output, new byte[]{typeInfo.first.type, typeInfo.first.version,
                    (byte) typeInfo.first.reserved, (byte) (typeInfo.first.reserved >> 8)});
            if (typeInfo.hasMagic) {
                writeBytes(output, toLittleEndian(typeInfo.magic, 4));
            }
            algorithm.write(output);
            parameter.write(output);
        }
    }

    @Override
    public int getSize() {
        // 4 leading bytes + 4 magic + 4 algorithm + 4 parameter = 16; without the magic, 12.
        return typeInfo.hasMagic ? 16 : 12;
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
        // hasMagic is left as it was, so getSize still reports the last layout.
        typeInfo.first.type = 0;
        typeInfo.first.version = 0;
        typeInfo.first.reserved = 0;
        typeInfo.magic = 0;
        algorithm.reset();
        parameter.reset();
        loaded = false;
        atEnd = false;
    }
}
