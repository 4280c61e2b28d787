/*
 * Reads and writes three DWORD fields, first to third, in order, and reports type code 0. Built
 * empty, it waits for read, which sets endReached when no bytes follow third and sets initialized
 * once all three are read. reset clears the fields and flags.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TripleFieldStruct extends AbstractFieldStruct {

    private boolean initialized = false;
    private boolean endReached = false;

    public IntField first;
    public IntField second;
    public IntField third;

    /**
     * A struct built from values counts as loaded, so write emits it without a prior read.
     */
    public TripleFieldStruct(int first, int second, int third) {
        this.first = new DwordField(first);
        this.second = new DwordField(second);
        this.third = new DwordField(third);
        this.initialized = true;
    }

    public TripleFieldStruct() {
        this.first = new DwordField();
        this.second = new DwordField();
        this.third = new DwordField();
    }

    @Override
    public void setAlignment(int alignment) {
        this.first.setAlignment(alignment);
        this.second.setAlignment(alignment);
        this.third.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        try {
            // A failure in any field read or in the available() probe leaves initialized false,
            // and an IOException is wrapped in StructException.
            this.first.read(storage);
            this.second.read(storage);
            this.third.read(storage);
            if (storage.available() == 0) {
                this.endReached = true;
            }
            this.initialized = true;
        }
        catch (IOException e) {
            throw new StructException(e);
        }
    }

    @Override
    public void write(OutputStream output) throws StructException {
        // Writes in the same order that read consumes.
        if (this.initialized) {
            this.first.write(output);
            this.second.write(output);
            this.third.write(output);
        }
    }

    @Override
    public int getSize() {
        return this.third.getSize();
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
        // After reset, write emits nothing until the next successful read.
        this.first.reset();
        this.second.reset();
        this.third.reset();
        this.endReached = false;
        this.initialized = false;
    }

    /**
     * Same code as LongValueStruct; StringArrayStruct and ShortLongStruct use 2.
     */
    @Override
    public byte getType() {
        return 0;
    }
}
