/*
 * Holds a version DWORD followed by four LONG fields. Built from a version, it has the longs set
 * to zero and counts as loaded, so write emits version and then first to fourth. Built empty, it
 * is filled by read, which consumes only the version and then checks whether the stream is
 * exhausted.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HmacInfoStruct extends BinaryStruct {

    public static final String ERROR_PREFIX = "Wrong HmacInfoStructure: ";

    private boolean endReached = false;
    private boolean initialized = false;

    public DwordField version;
    public LongField first;
    public LongField second;
    public LongField third;
    public LongField fourth;


    public HmacInfoStruct(int version) {
        this.version = new DwordField(version);
        this.first = new LongField(0L);
        this.second = new LongField(0L);
        this.third = new LongField(0L);
        this.fourth = new LongField(0L);
        this.initialized = true;
    }

    public HmacInfoStruct() {
        this.version = new DwordField();
        this.first = new LongField();
        this.second = new LongField();
        this.third = new LongField();
        this.fourth = new LongField();
    }

    @Override
    public void setAlignment(int alignment) {
        this.version.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        // A StructException from version.read passes through unchanged; only the available() probe
        // is wrapped.
        this.version.read(storage);
        try {
            // endReached is true when nothing follows the version, and initialized is set only
            // after that probe succeeds.
            if (storage.available() == 0) {
                this.endReached = true;
            }
        }
        catch (IOException e) {
            throw new StructException(e);
        }
        this.initialized = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.initialized) {
            this.version.write(output);
            this.first.write(output);
            this.second.write(output);
            this.third.write(output);
            this.fourth.write(output);
        }
    }

    @Override
    public int getSize() {
        return this.version.getSize();
    }

    @Override
    public boolean isEof() {
        return this.endReached;
    }

    @Override
    public boolean isLoaded() {
        return this.initialized;
    }

    @Override
    public void reset() {
        // Only version and the flags are reset; first to fourth keep their values.
        this.version.reset();
        this.endReached = false;
        this.initialized = false;
    }
}
