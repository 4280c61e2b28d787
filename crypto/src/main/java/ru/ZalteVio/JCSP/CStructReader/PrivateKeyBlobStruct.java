/*
 * Holds a private key blob: a KeyBlobWrapperStruct header of type 7 followed by the key bytes as a
 * ByteArrayField. The constructor builds the header from the caller's bit length and marks the
 * blob loaded. read takes both parts from a stream and accepts only type 7. isValid and
 * checkLength let callers test a blob before using its bytes.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrivateKeyBlobStruct extends BinaryStruct
{

    public static final String PREFIX = "Wrong PrivateKeyBlob: ";
    public KeyBlobWrapperStruct header;
    public ByteArrayField body;
    private boolean atEnd, loaded;

    public PrivateKeyBlobStruct()
    {
        header = null;
        body = null;
        atEnd = false;
        loaded = false;
        header = new KeyBlobWrapperStruct();
        body = new ByteArrayField();
    }

    public PrivateKeyBlobStruct(byte abyte0[], int i, int j)
    {
        header = null;
        body = null;
        atEnd = false;
        loaded = false;
        // i goes to the blob header, and j becomes the length that checkLength treats as bits. The
        // provider-type argument is 0.
        header = new KeyBlobWrapperStruct((byte)7, (short)0, i, j, 0);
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
        // The body is read with whatever length the ByteArrayField already has; the header's bit
        // length is not used to size it.
        body.read(inputstream);
        try
        {
            if(inputstream.available() == 0)
                atEnd = true;
        }
        catch(IOException ioexception) {
            throw new StructException(ioexception);
        }
        // The type is checked only after both parts are consumed; a wrong type throws with loaded
        // still false.
        if(header.header.type.value != 7)
            throw new StructException((new StringBuilder()).append("Wrong PrivateKeyBlob: ").append("Wrong type").toString());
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

    /**
     * A loaded blob with key bytes.
     */
    public boolean isValid()
    {
        return loaded && body.data != null;
    }

    /**
     * The key bytes match the bit length in the header.
     */
    public boolean checkLength()
    {
        // Compares the byte count with the header's bits shifted by 3; for example, a 256-bit
        // length needs exactly 32 bytes. Returns false when the blob is not loaded.
        return isValid() && body.data.length == header.content.length.value >> 3;
    }

    /**
     * Wipes the key bytes and unloads the blob.
     */
    public void clear()
    {
        // Clears exactly what reset clears. Afterwards isValid returns false because loaded is
        // false.
        reset();
    }
}
