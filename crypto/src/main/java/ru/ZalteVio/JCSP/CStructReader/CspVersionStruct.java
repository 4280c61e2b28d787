/*
 * Reads and writes a pair of dword fields: a version word that must be one of two magic values,
 * followed by a length. The two-argument constructor picks the magic from a provider type and
 * marks the struct loaded. read fills both fields and rejects any other version.
 * KeyBlobWrapperStruct places this struct right after a BlobHeader.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.ZalteVio.JCSP.MSCAPI.CSPProvRSA;

public class CspVersionStruct extends BinaryStruct
{

    // key blob magic values, ASCII in little-endian byte order
    private static final int MAGIC_MAG1 = 0x3147414D;
    private static final int MAGIC_RSA1 = 0x31415352;
    public DwordField version;
    public DwordField length;
    private boolean atEnd, loaded;

    public CspVersionStruct()
    {
        atEnd = false;
        loaded = false;
        version = new DwordField();
        length = new DwordField();
    }

    /**
     * i becomes the length. j only chooses the magic: RSA1 when it equals CSPProvRSA.PROV_RSA, and
     * MAG1 otherwise.
     */
    public CspVersionStruct(int i, int j)
    {
        atEnd = false;
        loaded = false;
        version = new DwordField(j != CSPProvRSA.PROV_RSA ? MAGIC_MAG1 : MAGIC_RSA1);
        length = new DwordField(i);
        loaded = true;
    }

    @Override
    public void setAlignment(int i)
    {
        version.setAlignment(i);
        length.setAlignment(i);
    }

    @Override
    public void read(InputStream inputstream)
        throws StructException
    {
        version.read(inputstream);
        length.read(inputstream);
        try
        {
            if(inputstream.available() == 0)
                atEnd = true;
        }
        catch(IOException ioexception) {
            throw new StructException(ioexception);
        }
        // The check runs after both fields are consumed, so a bad version throws with the stream
        // already advanced and loaded still false.
        if(version.value != MAGIC_MAG1 && version.value != MAGIC_RSA1)
            throw new StructException((new StringBuilder()).append("Invalid structure version").toString());
        loaded = true;
    }

    @Override
    public void write(OutputStream outputstream)
        throws StructException
    {
        if(loaded)
        {
            version.write(outputstream);
            length.write(outputstream);
        }
    }

    @Override
    public int getSize()
    {
        // Reports the length field's own size, not the value it holds.
        return length.getSize();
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
        version.reset();
        length.reset();
        atEnd = false;
        loaded = false;
    }
}
