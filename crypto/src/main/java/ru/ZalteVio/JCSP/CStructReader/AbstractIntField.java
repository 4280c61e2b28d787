package ru.ZalteVio.JCSP.CStructReader;

/**
 * A 32-bit field: its value and whether it was loaded or ended the stream.
 */
public abstract class AbstractIntField extends AbstractStruct {

    public int value;
    private boolean loaded;
    private boolean eof;

    public AbstractIntField() {
    }

    public AbstractIntField(int value) {
        this.value = value;
        this.loaded = true;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Number of bytes the field takes in the stream.
     */
    public int getLength() {
        return 4;
    }

    protected void setEof(boolean eof) {
        this.eof = eof;
    }

    protected void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isEof() {
        return eof;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void reset() {
        value = 0;
        loaded = false;
        eof = false;
    }
}
