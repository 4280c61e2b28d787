/*
 * Builds a type-9 key blob from the shared header, a SizedBlockStruct of 4 or 8 bytes and a 4-byte
 * trailer, read and written in that order. The values constructor validates both arrays and marks
 * the blob loaded. The no-arg constructor prepares a 4-byte block and a 4-byte trailer for read.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

public class OpaqueKeyBlobSizedStruct extends OpaqueKeyBlobBase {

    private boolean eof = false;
    private boolean loaded = false;

    public SizedBlockStruct value;
    public ByteArrayField trailer;


    public OpaqueKeyBlobSizedStruct(int algorithm, int parameter, byte[] value, byte[] trailer) {
        super(algorithm, parameter);
        // Only the trailer is checked here. The block's 4-or-8 rule is enforced by
        // SizedBlockStruct, so a 16-byte value also throws IllegalArgumentException.
        if (trailer.length != SIZE_SMALL) {
            throw new IllegalArgumentException();
        }
        this.value = new SizedBlockStruct(value);
        this.trailer = new ByteArrayField(trailer);
        this.loaded = true;
    }

    public OpaqueKeyBlobSizedStruct() {
        // Read always expects a 4-byte block; an 8-byte block only arises from the values
        // constructor.
        this.value = new SizedBlockStruct(SIZE_SMALL);
        this.trailer = new ByteArrayField(SIZE_SMALL);
    }

    @Override
    public void setAlignment(int alignment) {
        super.setAlignment(alignment);
        this.value.setAlignment(alignment);
        this.trailer.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        super.read(storage);
        this.value.read(storage);
        this.trailer.read(storage);
        this.loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.loaded) {
            super.write(output);
            this.value.write(output);
            this.trailer.write(output);
        }
    }

    @Override
    public int getSize() {
        // Reports the block's size rather than the header's or the trailer's.
        return this.value.getSize();
    }

    @Override
    public boolean isEof() {
        return this.eof;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void reset() {
        // The block is reset along with the trailer, so no bytes or flags remain after reset.
        super.reset();
        this.value.reset();
        this.trailer.reset();
        this.eof = false;
        this.loaded = false;
    }
}
