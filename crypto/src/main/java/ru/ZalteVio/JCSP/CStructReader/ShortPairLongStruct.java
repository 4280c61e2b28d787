/*
 * Reads and writes two short fields followed by a long value, always in that order. The
 * three-argument constructor fills the fields and marks the struct loaded. The default constructor
 * leaves it unloaded until read succeeds, and write emits nothing before that.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShortPairLongStruct extends BinaryStruct
{

    public ShortField first;
    public ShortField second;
    public LongValue value;
    private boolean loaded, atEnd;

    public ShortPairLongStruct()
    {
        loaded = false;
        atEnd = false;
        // ShortFieldImpl is the concrete type behind the declared ShortField.
        first = new ShortFieldImpl();
        second = new ShortFieldImpl();
        value = new LongValue();
    }

    public ShortPairLongStruct(short word0, short word1, long l)
    {
        loaded = false;
        atEnd = false;
        first = new ShortFieldImpl(word0);
        second = new ShortFieldImpl(word1);
        value = new LongValue(l);
        loaded = true;
    }

    @Override
    public void setAlignment(int i)
    {
        first.setAlignment(i);
        second.setAlignment(i);
        value.setAlignment(i);
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        try
        {
            first.read(inputstream);
            second.read(inputstream);
            // An IOException from any of the three reads or from available() becomes a
            // StructException, and loaded stays false.
            value.read(inputstream);
            if(inputstream.available() == 0)
                atEnd = true;
            loaded = true;
            return;
        }
        catch(IOException ioexception) {
            throw new StructException(ioexception);
        }
    }

    @Override
    public void write(OutputStream outputstream)
        throws StructException
    {
        if(loaded)
        {
            first.write(outputstream);
            second.write(outputstream);
            value.write(outputstream);
        }
    }

    @Override
    public int getSize()
    {
        // Reports only the first short field's size, not the size of the whole struct.
        return first.getSize();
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
        value.reset();
        atEnd = false;
        loaded = false;
    }
}
