/*
 * Forwards alignment, read, write, size and the loaded and end flags to a ShortPairLongStruct
 * body, adding only a type code of 2.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

public class ShortLongStruct extends AbstractDelegatingStruct {

    public ShortPairLongStruct body;

    public ShortLongStruct() {
        this.body = new ShortPairLongStruct();
    }

    /**
     * Arguments pass to the body in order, and the body's constructor decides the loaded state.
     */
    public ShortLongStruct(short first, short second, long value) {
        this.body = new ShortPairLongStruct(first, second, value);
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
        this.body.reset();
    }

    /**
     * StringArrayStruct also returns 2, while LongValueStruct returns 0 and TypedLongStruct
     * returns 1.
     */
    @Override
    public byte getType() {
        return 2;
    }
}
