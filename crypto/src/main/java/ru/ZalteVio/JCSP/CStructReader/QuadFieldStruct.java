/*
 * Reads and writes four DWORD fields, primary to quaternary, in that order. Built from four ints
 * it is loaded at once; built empty it waits for read. read marks endReached when the stream is
 * empty after the fourth field. reset returns the fields and flags to the unread state.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QuadFieldStruct extends BinaryStruct {

    public static final int DEFAULT_SIZE = 16;

    private boolean endReached = false;
    private boolean initialized = false;

    /**
     * Declared as IntField, but both constructors fill them with DwordField instances.
     */
    public IntField primary;
    public IntField secondary;
    public IntField tertiary;
    public IntField quaternary;

    public QuadFieldStruct (int first, int second, int third, int fourth) {
        this.primary = new DwordField(first);
        this.secondary = new DwordField(second);
        this.tertiary = new DwordField(third);
        this.quaternary = new DwordField(fourth);
        // Loaded at once, so write emits the four values without a prior read.
        this.initialized = true;
    }

    public QuadFieldStruct() {
        this.primary = new DwordField();
        this.secondary = new DwordField();
        this.tertiary = new DwordField();
        this.quaternary = new DwordField();
    }

    @Override
    public void setAlignment(int alignment) {
        // Every field gets the same alignment, so read and write lay them out consistently.
        this.primary.setAlignment(alignment);
        this.secondary.setAlignment(alignment);
        this.tertiary.setAlignment(alignment);
        this.quaternary.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        // Field reads sit outside the try, so their StructException propagates unchanged. Any
        // failure leaves initialized false.
        this.primary.read(storage);
        this.secondary.read(storage);
        this.tertiary.read(storage);
        this.quaternary.read(storage);
        try {
            // nothing left after this struct means the input is exhausted
            if (storage.available() == 0) {
                this.endReached = true;
            }
        } catch (IOException e) {
            throw new StructException(e);
        }
        this.initialized = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.initialized) {
            this.primary.write(output);
            this.secondary.write(output);
            this.tertiary.write(output);
            this.quaternary.write(output);
        }
    }

    @Override
    public int getSize() {
        return this.primary.getSize();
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
        this.primary.reset();
        this.secondary.reset();
        this.tertiary.reset();
        this.quaternary.reset();
        this.endReached = false;
        this.initialized = false;
    }
}
