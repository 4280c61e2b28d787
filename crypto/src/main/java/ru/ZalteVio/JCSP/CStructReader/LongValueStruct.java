/*
 * Wraps one LongValue body and forwards alignment, read, write, size and the loaded and end flags
 * to it, adding only a type code of 0.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

public class LongValueStruct extends AbstractDelegatingStruct {

    public LongValue body;

    /**
     * The value goes to LongValue, and whether the struct then counts as loaded is up to that
     * body.
     */
    public LongValueStruct(long value) {
        this.body = new LongValue(value);
    }

    public LongValueStruct() {
        this.body = new LongValue();
    }

    @Override
    public void setAlignment(int alignment) {
        this.body.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        this.body.read(storage);
    }

    @Override
    public void write(OutputStream output) throws StructException {
        this.body.write(output);
    }

    @Override
    public int getSize() {
        return this.body.getSize();
    }

    @Override
    public boolean isEof() {
        return this.body.isEof();
    }

    @Override
    public boolean isLoaded() {
        return this.body.isLoaded();
    }

    @Override
    public void reset() {
        // resetting clears the stored value and the loaded and end flags
        this.body.reset();
    }

    /**
     * TypedLongStruct keeps this layout and overrides this code with 1.
     */
    @Override
    public byte getType() {
        return 0;
    }
}
