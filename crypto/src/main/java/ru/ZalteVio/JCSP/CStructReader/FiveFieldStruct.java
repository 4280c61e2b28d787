/*
 * Reads and writes five consecutive DWORD fields, first to fifth, and tracks whether a read
 * completed and whether the stream was empty afterwards. Only an empty constructor exists, so
 * write emits nothing until read succeeds. reset returns the fields and flags to the unread state.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FiveFieldStruct extends BinaryStruct {

    private boolean endReached = false;
    private boolean initialized = false;

    public DwordField first;
    public DwordField second;
    public DwordField third;
    public DwordField fourth;
    public DwordField fifth;


    public FiveFieldStruct() {
        this.first = new DwordField();
        this.second = new DwordField();
        this.third = new DwordField();
        this.fourth = new DwordField();
        this.fifth = new DwordField();
    }

    @Override
    public void setAlignment(int alignment) {
        this.first.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        try {
            // Fields are read strictly in order, and a failure in any of them leaves initialized
            // false. An IOException from available() is wrapped in StructException.
            this.first.read(storage);
            this.second.read(storage);
            this.third.read(storage);
            this.fourth.read(storage);
            this.fifth.read(storage);
            // endReached is set only when no bytes remain after fifth, and only reset clears it.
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
            this.first.write(output);
            this.second.write(output);
            this.third.write(output);
            this.fourth.write(output);
            this.fifth.write(output);
        }
    }

    @Override
    public int getSize() {
        return this.first.getSize();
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
        this.first.reset();
        this.second.reset();
        this.third.reset();
        this.fourth.reset();
        this.fifth.reset();
        this.endReached = false;
        this.initialized = false;
    }

    /**
     * Returns first's stored value without checking isLoaded.
     */
    public int getFirstValue() {
        return this.first.value;
    }
}
