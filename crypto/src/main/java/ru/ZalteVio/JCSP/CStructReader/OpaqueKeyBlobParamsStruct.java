/*
 * Lays out a type-9 key blob as the shared header followed by eight fixed-length byte fields,
 * part1 to part8. The values constructor checks each array length and marks the struct loaded,
 * while the no-arg constructor sizes empty parts for read to fill. read and write walk the header
 * and then the parts in one order, and write does nothing until loaded.
 */
package ru.ZalteVio.JCSP.CStructReader;

import java.io.InputStream;
import java.io.OutputStream;

public class OpaqueKeyBlobParamsStruct extends OpaqueKeyBlobBase {

    private boolean eof = false;
    private boolean loaded = false;

    /**
     * part1 and part3 take 8 bytes, part2 takes 32, and part4 to part8 take 4 each, which makes 68
     * bytes after the header.
     */
    public ByteArrayField part1;
    public ByteArrayField part2;
    public ByteArrayField part3;
    public ByteArrayField part4;
    public ByteArrayField part5;
    public ByteArrayField part6;
    public ByteArrayField part7;
    public ByteArrayField part8;


    /**
     * Arrays map in order, prime to part1 through pointQY to part8. A 4-byte curve, for example,
     * fails the SIZE_LARGE check and throws IllegalArgumentException. A null array throws
     * NullPointerException.
     */
    public OpaqueKeyBlobParamsStruct(int algorithm, int parameter, byte[] prime, byte[] primeOne, byte[] curve,
                                     byte[] capacityA, byte[] capacityB, byte[] pointQFlag, byte[] pointQX, byte[] pointQY) {
        super(algorithm, parameter);
        if (prime.length != SIZE_LARGE || primeOne.length != 32 || curve.length != SIZE_LARGE
                || capacityA.length != SIZE_SMALL || capacityB.length != SIZE_SMALL || pointQFlag.length != SIZE_SMALL
                || pointQX.length != SIZE_SMALL || pointQY.length != SIZE_SMALL) {
            throw new IllegalArgumentException();
        }
        this.part1 = new ByteArrayField(prime);
        this.part2 = new ByteArrayField(primeOne);
        this.part3 = new ByteArrayField(curve);
        this.part4 = new ByteArrayField(capacityA);
        this.part5 = new ByteArrayField(capacityB);
        this.part6 = new ByteArrayField(pointQFlag);
        this.part7 = new ByteArrayField(pointQX);
        this.part8 = new ByteArrayField(pointQY);
        this.loaded = true;
    }

    /**
     * Part sizes mirror the checks in the values constructor, and super() builds a blank header.
     */
    public OpaqueKeyBlobParamsStruct() {
        this.part1 = new ByteArrayField(SIZE_LARGE);
        this.part2 = new ByteArrayField(32);
        this.part3 = new ByteArrayField(SIZE_LARGE);
        this.part4 = new ByteArrayField(SIZE_SMALL);
        this.part5 = new ByteArrayField(SIZE_SMALL);
        this.part6 = new ByteArrayField(SIZE_SMALL);
        this.part7 = new ByteArrayField(SIZE_SMALL);
        this.part8 = new ByteArrayField(SIZE_SMALL);
    }

    @Override
    public void setAlignment(int alignment) {
        super.setAlignment(alignment);
        this.part1.setAlignment(alignment);
        this.part2.setAlignment(alignment);
        this.part3.setAlignment(alignment);
        this.part4.setAlignment(alignment);
        this.part5.setAlignment(alignment);
        this.part6.setAlignment(alignment);
        this.part7.setAlignment(alignment);
        this.part8.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        // super.read throws StructException for a header type other than 9 before any part is
        // read. loaded is set only after all eight parts succeed.
        super.read(storage);
        this.part1.read(storage);
        this.part2.read(storage);
        this.part3.read(storage);
        this.part4.read(storage);
        this.part5.read(storage);
        this.part6.read(storage);
        this.part7.read(storage);
        this.part8.read(storage);
        this.loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.loaded) {
            // super.write checks isLoaded, which this class answers from its own loaded flag, so
            // the two guards agree.
            super.write(output);
            this.part1.write(output);
            this.part2.write(output);
            this.part3.write(output);
            this.part4.write(output);
            this.part5.write(output);
            this.part6.write(output);
            this.part7.write(output);
            this.part8.write(output);
        }
    }

    @Override
    public boolean isEof() {
        return this.eof;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public void reset() {
        // After reset, write emits nothing until the next successful read.
        super.reset();
        this.part1.reset();
        this.part2.reset();
        this.part3.reset();
        this.part4.reset();
        this.part5.reset();
        this.part6.reset();
        this.part7.reset();
        this.part8.reset();
        this.eof = false;
        this.loaded = false;
    }
}
