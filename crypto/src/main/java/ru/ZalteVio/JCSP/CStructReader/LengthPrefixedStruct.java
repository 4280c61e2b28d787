/*
 * Carries an int value stored as four byte-reversed bytes. The value can be followed by zero
 * padding that brings the whole field up to an alignment of 8 or 16 bytes. setAlignment sizes that
 * padding and must be called before read or write for the padding to take part. read then fills
 * the value and the padding from the stream, and write emits them back in the same order.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.ZalteVio.JCP.tools.Array;

public class LengthPrefixedStruct extends AbstractIntField
{

    /**
     * Bytes taken by the int prefix; the padding length is the alignment minus this.
     */
    private int dataoff;
    private byte data[];

    public LengthPrefixedStruct()
    {
        dataoff = 4;
        data = new byte[0];
    }

    public LengthPrefixedStruct(int i)
    {
        super(i);
        dataoff = 4;
        data = new byte[0];
    }

    @Override
    public int getLength()
    {
        return data.length + dataoff;
    }

    @Override
    public void setAlignment(int i)
    {
        // zero padding up to the alignment boundary
        if(i == 8 || i == 16)
        {
            // For alignment 8 this makes 4 padding bytes, so the value and padding together fill
            // 8. Any other alignment leaves the current padding unchanged.
            data = new byte[i - dataoff];
            for(int j = 0; j < data.length; j++)
                data[j] = 0;

        }
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        try
        {
            byte abyte0[] = new byte[4];
            if(inputstream.read(abyte0) < 4)
                throw new StructException("Not enough data!");
            // Reversing before Array.getInt mirrors write, which reverses Array.toByteArray's
            // output, so the two stay symmetric.
            Array.invByteOrder(abyte0);
            setValue(Array.getInt(abyte0, 0));
            // Padding bytes read from the stream replace the zeros set by setAlignment.
            if(data.length != 0 && inputstream.read(data) < data.length)
                throw new StructException("Not enough data!");
            if(inputstream.available() == 0)
                setEof(true);
            setLoaded(true);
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
        try
        {
            if(isLoaded())
            {
                byte abyte0[] = Array.toByteArray(value);
                Array.invByteOrder(abyte0);
                outputstream.write(abyte0);
                outputstream.write(data);
            }
            return;
        }
        catch(IOException ioexception) {
            throw new StructException(ioexception);
        }
    }

    @Override
    public int getSize()
    {
        // An unpadded field reports 0 here even though getLength gives 4; with alignment 16 both
        // give 16.
        if(data.length == 0)
            return 0;
        else
            return data.length + dataoff;
    }
}
