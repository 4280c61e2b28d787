/*
 * Joins a BlobHeader with a CspVersionStruct, the common front of the key blobs in this package.
 * It checks neither part's type itself. OpenKeyBlobStruct and PrivateKeyBlobStruct read it and
 * then test header.type for their own value.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class KeyBlobWrapperStruct extends BinaryStruct
{

    public BlobHeader header;
    public CspVersionStruct content;
    private boolean atEnd, loaded;

    public KeyBlobWrapperStruct()
    {
        atEnd = false;
        loaded = false;
        header = new BlobHeader();
        content = new CspVersionStruct();
    }

    /**
     * byte0, word0 and i go only to the BlobHeader, and j becomes the version struct's length. k
     * feeds both parts: it is the header's fourth argument and the provider type that picks the
     * magic. For example, OpenKeyBlobStruct passes PROV_RSA as k for RSA keys.
     */
    public KeyBlobWrapperStruct(byte byte0, short word0, int i, int j, int k)
    {
        atEnd = false;
        loaded = false;
        header = new BlobHeader(byte0, word0, i, k);
        content = new CspVersionStruct(j, k);
        loaded = true;
    }

    @Override
    public void setAlignment(int i)
    {
        header.setAlignment(i);
        content.setAlignment(i);
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        header.read(inputstream);
        // content.read throws on an unknown magic, so loaded stays false.
        content.read(inputstream);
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
            content.write(outputstream);
        }
    }

    @Override
    public int getSize()
    {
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
        content.reset();
        atEnd = false;
        loaded = false;
    }
}
