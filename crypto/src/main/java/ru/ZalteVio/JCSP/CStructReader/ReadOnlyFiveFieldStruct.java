/*
 * Parses five consecutive dword fields from a stream in declaration order and exposes them as
 * public fields. It supports reading only: write always throws StructException and getSize reports
 * 0, so it cannot be emitted back. atEnd is set when read leaves the stream empty.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ReadOnlyFiveFieldStruct extends BinaryStruct
{

    public DwordField first;
    public DwordField second;
    public DwordField third;
    public DwordField fourth;
    public DwordField fifth;
    private boolean atEnd, loaded;

    public ReadOnlyFiveFieldStruct()
    {
        first = new DwordField();
        second = new DwordField();
        third = new DwordField();
        fourth = new DwordField();
        fifth = new DwordField();
        atEnd = false;
        loaded = false;
    }

    @Override
    public void setAlignment(int i)
    {
        first.setAlignment(i);
        second.setAlignment(i);
        third.setAlignment(i);
        fourth.setAlignment(i);
        fifth.setAlignment(i);
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        // No field is validated; each one takes whatever the stream holds, in this fixed order.
        first.read(inputstream);
        second.read(inputstream);
        third.read(inputstream);
        fourth.read(inputstream);
        fifth.read(inputstream);
        try
        {
            if(inputstream.available() == 0)
                atEnd = true;
        }
        catch(IOException ioexception) {
            throw new StructException(ioexception);
        }
        loaded = true;
    }

    @Override
    public void write(OutputStream outputstream)
        throws StructException
    {
        // Any attempt to write fails, even after a successful read.
        throw new StructException("Unsupported operation.");
    }

    @Override
    public int getSize()
    {
        return 0;
    }

    @Override
    public boolean isEof()
    {
        return atEnd;
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    @Override
    public void reset()
    {
        first.reset();
        second.reset();
        third.reset();
        fourth.reset();
        // The flags are cleared, so isLoaded() is false after reset.
        fifth.reset();
        atEnd = false;
        loaded = false;
    }
}
