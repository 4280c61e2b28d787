package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A block whose size is fixed when it is made.
 */
public interface SizedValue {

    int getValue();

    void setAlignment(int alignment);

    void read(InputStream storage) throws StructException;

    void write(OutputStream output) throws StructException;

    int getSize();

    boolean isEof();

    boolean isLoaded();

    void reset();
}
