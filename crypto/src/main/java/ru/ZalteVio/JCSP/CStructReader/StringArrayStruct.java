/*
 * Encodes a short count, a short value and that many strings. The values constructor takes the
 * count from the array length and marks the struct loaded. read rebuilds the array with
 * CPString.getString for each entry. write emits both shorts followed by the bytes
 * CPString.getArray produces for the whole array.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.ZalteVio.JCP.tools.CPString;

public class StringArrayStruct extends AbstractFieldStruct {

    private boolean initialized = false;
    private boolean endReached = false;

    public ShortField length;
    public ShortField value;
    public String[] strings;

    public StringArrayStruct(short valueParam, String[] strings) {
        // The cast keeps the low 16 bits, so 40000 strings would be recorded as -25536.
        this.length = new ShortFieldImpl((short)strings.length);
        this.value = new ShortFieldImpl(valueParam);
        this.strings = strings;
        this.initialized = true;
    }

    public StringArrayStruct() {
        this.length = new ShortFieldImpl();
        this.value = new ShortFieldImpl();
    }

    @Override
    public void setAlignment(int alignment) {
        this.length.setAlignment(alignment);
        this.value.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        try {
            this.length.read(storage);
            this.value.read(storage);
            // A zero count yields an empty array and skips the loop; a negative count makes the
            // allocation throw NegativeArraySizeException.
            this.strings = new String[this.length.value];
            for (int i = 0; i < this.strings.length; i++) {
                // Running out of bytes before the count is reached throws StructException instead
                // of reading past the end.
                if (storage.available() == 0) {
                    throw new StructException("Wrong structure length");
                }
                this.strings[i] = CPString.getString(storage);
            }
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
        if (this.initialized) {
            this.length.write(output);
            this.value.write(output);
            try {
                output.write(CPString.getArray(this.strings));
            } catch (IOException e) {
                throw new StructException(e);
            }
        }
    }

    @Override
    public int getSize() {
        return this.length.getSize();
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
        this.length.reset();
        this.value.reset();
        // write checks initialized, so the null array is never passed to CPString.getArray after
        // reset.
        this.strings = null;
        this.endReached = false;
        this.initialized = false;
    }

    @Override
    public byte getType() {
        return 2;
    }
}
