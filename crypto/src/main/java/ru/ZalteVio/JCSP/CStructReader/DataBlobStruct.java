/*
 * Wraps a byte array behind a BlobHeader of type 25. The array constructor builds that header and
 * marks the struct loaded, so write can emit the header and then the bytes. read takes the same
 * two parts from a stream and refuses any other header type.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBlobStruct extends BinaryStruct
{

    public BlobHeader header;
    public ByteArrayField body;
    private boolean atEnd, loaded;

    public DataBlobStruct()
    {
        atEnd = false;
        loaded = false;
        header = new BlobHeader();
        body = new ByteArrayField();
    }

    public DataBlobStruct(byte abyte0[])
    {
        atEnd = false;
        loaded = false;
        // Type 25 here is the value read insists on, so a blob written from this constructor reads
        // back.
        header = new BlobHeader((byte)25, (short)0, 0, 24);
        body = new ByteArrayField(abyte0);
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
        header.read(inputstream);
        // The type is rejected before the body is read, which leaves the body bytes in the stream.
        if(header.type.value != 25)
            throw new StructException("Wrong blob header type!");
        body.read(inputstream);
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
        if(loaded)
        {
            header.write(outputstream);
            body.write(outputstream);
        }
    }

    @Override
    public int getSize()
    {
        // The byte array after the header is not included in this size.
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
        body.reset();
        atEnd = false;
        loaded = false;
    }
}
