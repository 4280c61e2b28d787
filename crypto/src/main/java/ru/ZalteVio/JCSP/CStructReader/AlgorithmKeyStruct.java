/*
 * Holds a tagged key value: an AlgorithmHeader whose value picks the layout of the body that
 * follows it. Constructors build the header and body together and mark the struct loaded. read
 * instead takes the tag from the stream, creates the matching body and fills it from the same
 * stream. write emits the header and then the body, but only once the struct is loaded. reset
 * returns the struct to the unloaded state so it can be read again.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlgorithmKeyStruct extends BinaryStruct
{

    public AlgorithmHeader header;
    /**
     * Null until read or a constructor picks a body type; reset and the byte constructor's type 2
     * path must cope with that.
     */
    public AbstractDelegatingStruct body;
    private boolean loaded, atEnd;

    public AlgorithmKeyStruct()
    {
        loaded = false;
        atEnd = false;
        header = new AlgorithmHeader();
        body = null;
    }

    public AlgorithmKeyStruct(byte byte0, long l)
    {
        loaded = false;
        atEnd = false;
        switch(byte0)
        {
        case 0: // '\0'
            body = new LongValueStruct(l);
            header = new AlgorithmHeader(byte0);
            break;

        case 1: // '\001'
            body = new TypedLongStruct(l);
            header = new AlgorithmHeader(byte0);
            break;

        case 2: // '\002'
            // Type 2 returns here with header and body left null and loaded false. read maps
            // header value 2 to ShortLongStruct, which is the body the three-argument constructor
            // builds.
            return;

        default:
            // Any other type keeps its tag in the header but gets a LongValueStruct holding 0.
            body = new LongValueStruct(0L);
            header = new AlgorithmHeader(byte0);
            break;
        }
        loaded = true;
    }

    public AlgorithmKeyStruct(short word0, short word1, long l)
    {
        loaded = false;
        atEnd = false;
        body = new ShortLongStruct(word0, word1, l);
        // The header value is taken from the body, so the header and body agree by construction.
        header = new AlgorithmHeader(body.getType());
        loaded = true;
    }

    @Override
    public void setAlignment(int i)
    {
        header.setAlignment(i);
        body.setAlignment(i);
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        try
        {
            header.read(inputstream);
            // the header type selects the layout of the body
            switch(header.value)
            {
            case 1: // '\001'
                body = new TypedLongStruct();
                break;

            case 2: // '\002'
                body = new ShortLongStruct();
                break;

            case 0: // '\0'
            default:
                body = new LongValueStruct();
                break;
            }
            body.read(inputstream);
            // atEnd records that the stream had nothing left after this struct; isEof reports it.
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
            header.write(outputstream);
            body.write(outputstream);
        }
    }

    @Override
    public int getSize()
    {
        // Only the header's size is reported; the body is not counted.
        return header.getSize();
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
        header.reset();
        // The body may still be null after the default constructor or after the type 2 path.
        if(body != null)
            body.reset();
        atEnd = false;
        loaded = false;
    }
}
