/*
 * Reads three dword fields and, when the third is nonzero, that many trailing bytes into extra.
 * read is the only way to fill the struct. write emits the same fields back, plus extra if
 * present, and only after a read has completed.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VariableDataStruct extends BinaryStruct
{

    public DwordField first;
    public DwordField second;
    public DwordField third;
    /**
     * Null until a read meets a nonzero third field.
     */
    public ByteArrayField extra;
    private boolean loaded, written;

    public VariableDataStruct()
    {
        first = new DwordField();
        second = new DwordField();
        third = new DwordField();
        loaded = false;
        written = false;
    }

    @Override
    public void setAlignment(int i)
    {
        // Only the first field gets the alignment; second, third and extra keep theirs.
        first.setAlignment(i);
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        first.read(inputstream);
        second.read(inputstream);
        third.read(inputstream);
        // the third field holds the length of the trailing data
        if(third.value != 0)
        {
            try
            {
                // A negative count, or one larger than what remains, is rejected before anything
                // is allocated. For example, third 12 with 20 bytes available reads 12 bytes and
                // leaves 8.
                if(third.value < 0 || third.value > inputstream.available())
                    throw new StructException("Not enough data!");
            }
            catch(IOException ioexception) {
                throw new StructException(ioexception);
            }
            extra = new ByteArrayField(third.value);
            extra.read(inputstream);
        }
        written = true;
        loaded = true;
    }

    @Override
    public void write(OutputStream outputstream)
        throws StructException
    {
        if(written)
        {
            first.write(outputstream);
            second.write(outputstream);
            third.write(outputstream);
            if(extra != null)
                extra.write(outputstream);
        }
    }

    @Override
    public int getSize()
    {
        return first.getSize();
    }

    @Override
    public boolean isEof()
    {
        // Reports the flag that read sets on completion, not whether the stream is exhausted, so
        // it always matches isLoaded.
        return loaded;
    }

    @Override
    public boolean isLoaded()
    {
        return written;
    }

    @Override
    public void reset()
    {
        first.reset();
        second.reset();
        third.reset();
        if(extra != null)
            extra.reset();
        loaded = false;
        written = false;
    }
}
