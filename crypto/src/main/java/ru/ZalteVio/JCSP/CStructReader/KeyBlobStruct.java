/*
 * Pairs an AlgorithmHeader with one of three body layouts: SimpleKeyData, StringArrayStruct or
 * TripleFieldStruct. Each constructor builds or accepts the body first and derives the header from
 * body.getType(), so the tag matches what follows it. read works the other way, taking the tag
 * from the stream and creating the body it names. write emits nothing until a constructor or a
 * successful read sets the initialized flag.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class KeyBlobStruct extends BinaryStruct
{

    public AlgorithmHeader header;
    /**
     * Null after the default constructor until read picks a layout.
     */
    public AbstractFieldStruct body;
    private boolean initialized, atEnd;

    public KeyBlobStruct()
    {
        initialized = false;
        atEnd = false;
        header = new AlgorithmHeader();
        body = null;
    }

    public KeyBlobStruct(int i)
    {
        initialized = false;
        atEnd = false;
        body = new SimpleKeyData(i);
        header = new AlgorithmHeader(body.getType());
        initialized = true;
    }

    public KeyBlobStruct(int i, int j, int k)
    {
        initialized = false;
        atEnd = false;
        body = new TripleFieldStruct(i, j, k);
        header = new AlgorithmHeader(body.getType());
        initialized = true;
    }

    /**
     * Keeps the caller's object by reference, so later changes to it show up in what write emits.
     */
    public KeyBlobStruct(AbstractFieldStruct abstractfieldstruct)
    {
        initialized = false;
        atEnd = false;
        body = abstractfieldstruct;
        header = new AlgorithmHeader(body.getType());
        initialized = true;
    }

    public KeyBlobStruct(short word0, String strings[])
    {
        initialized = false;
        atEnd = false;
        body = new StringArrayStruct(word0, strings);
        header = new AlgorithmHeader(body.getType());
        initialized = true;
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
                // A body read from a stream is always constructed with argument 1 before its
                // contents are read.
                body = new SimpleKeyData(1);
                break;

            case 2: // '\002'
                body = new StringArrayStruct();
                break;

            default:
                // Tag 0 and any unknown tag fall through to TripleFieldStruct.
                body = new TripleFieldStruct();
                break;
            }
            body.read(inputstream);
            if(inputstream.available() == 0)
                atEnd = true;
            initialized = true;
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
        if(initialized)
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
        // The initialized flag plays the loaded role in this class.
        return initialized;
    }

    @Override
    public void reset()
    {
        header.reset();
        // Guards against the null body left by the default constructor.
        if(body != null)
            body.reset();
        atEnd = false;
        initialized = false;
    }
}
