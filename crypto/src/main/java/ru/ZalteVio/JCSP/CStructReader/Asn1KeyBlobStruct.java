/*
 * Serializes a key blob as three pieces: the type-9 header handled by OpaqueKeyBlobBase, fifteen
 * fixed-length byte fields, and a trailing BER-encoded object identifier. The values constructor
 * checks every array length and marks the struct loaded, so write works without a prior read. The
 * no-arg constructor sizes empty parts for read to fill. read and write both walk the header,
 * part1 to part15 and then the OID, and that order is the wire layout. reset returns everything to
 * the unread state so the instance can be reused.
 */
package ru.ZalteVio.JCSP.CStructReader;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Asn1KeyBlobStruct extends OpaqueKeyBlobBase {

    /**
     * These private flags, not the base class's endReached and initialized, back isEof and
     * isLoaded here. eof turns true only when read finds the stream empty after the OID.
     */
    private boolean eof = false;
    /**
     * True after the values constructor or after a fully successful read; write emits nothing
     * while it is false.
     */
    private boolean loaded = false;

    /**
     * Parts are in wire order: part1, part6 and part7 take 8 bytes, part2 and part4 take 32, and
     * the other ten take 4, so the parts total 128 bytes before the OID.
     */
    public ByteArrayField part1;
    public ByteArrayField part2;
    public ByteArrayField part3;
    public ByteArrayField part4;
    public ByteArrayField part5;
    public ByteArrayField part6;
    public ByteArrayField part7;
    public ByteArrayField part8;
    public ByteArrayField part9;
    public ByteArrayField part10;
    public ByteArrayField part11;
    public ByteArrayField part12;
    public ByteArrayField part13;
    public ByteArrayField part14;
    public ByteArrayField part15;
    /**
     * Written after part15; the no-arg constructor supplies an empty identifier for read to decode
     * into.
     */
    public Asn1ObjectIdentifier oid;


    /**
     * Arrays map in order, k to part1 through u to part15, and each must have the exact length of
     * its part. A 4-byte p, for example, fails the 32 check and throws IllegalArgumentException
     * before any part is assigned, though super has already built the header. A null array throws
     * NullPointerException at its length check.
     */
    public Asn1KeyBlobStruct(int algorithm, int parameter, byte[] k, byte[] p, byte[] g,
                             byte[] v, byte[] y, byte[] x, byte[] q, byte[] j, byte[] ktsz,
                             byte[] ssz, byte[] mzn, byte[] l, byte[] s, byte[] t,
                             byte[] u, Asn1ObjectIdentifier oid) {
        super(algorithm, parameter);
        if (k.length != SIZE_LARGE || p.length != 32 || g.length != SIZE_SMALL
                || v.length != 32 || y.length != SIZE_SMALL || x.length != SIZE_LARGE || q.length != SIZE_LARGE || j.length != SIZE_SMALL
                || ktsz.length != SIZE_SMALL || ssz.length != SIZE_SMALL || mzn.length != SIZE_SMALL || l.length != SIZE_SMALL
                || s.length != SIZE_SMALL || t.length != SIZE_SMALL || u.length != SIZE_SMALL) {
            throw new IllegalArgumentException();
        }
        this.part1 = new ByteArrayField(k);
        this.part2 = new ByteArrayField(p);
        this.part3 = new ByteArrayField(g);
        this.part4 = new ByteArrayField(v);
        this.part5 = new ByteArrayField(y);
        this.part6 = new ByteArrayField(x);
        this.part7 = new ByteArrayField(q);
        this.part8 = new ByteArrayField(j);
        this.part9 = new ByteArrayField(ktsz);
        this.part10 = new ByteArrayField(ssz);
        this.part11 = new ByteArrayField(mzn);
        this.part12 = new ByteArrayField(l);
        this.part13 = new ByteArrayField(s);
        this.part14 = new ByteArrayField(t);
        this.part15 = new ByteArrayField(u);
        // The identifier is stored by reference without any check.
        this.oid = oid;
        this.loaded = true;
    }

    /**
     * Sizes each part with the same length the values constructor demands. super() implicitly
     * builds a blank header, and loaded stays false until read succeeds.
     */
    public Asn1KeyBlobStruct() {
        this.part1 = new ByteArrayField(SIZE_LARGE);
        this.part2 = new ByteArrayField(32);
        this.part3 = new ByteArrayField(SIZE_SMALL);
        this.part4 = new ByteArrayField(32);
        this.part5 = new ByteArrayField(SIZE_SMALL);
        this.part6 = new ByteArrayField(SIZE_LARGE);
        this.part7 = new ByteArrayField(SIZE_LARGE);
        this.part8 = new ByteArrayField(SIZE_SMALL);
        this.part9 = new ByteArrayField(SIZE_SMALL);
        this.part10 = new ByteArrayField(SIZE_SMALL);
        this.part11 = new ByteArrayField(SIZE_SMALL);
        this.part12 = new ByteArrayField(SIZE_SMALL);
        this.part13 = new ByteArrayField(SIZE_SMALL);
        this.part14 = new ByteArrayField(SIZE_SMALL);
        this.part15 = new ByteArrayField(SIZE_SMALL);
        this.oid = new Asn1ObjectIdentifier();
    }

    @Override
    public void setAlignment(int alignment) {
        // Alignment goes to the header through super and then to every part; the OID is given
        // none.
        super.setAlignment(alignment);
        this.part1.setAlignment(alignment);
        this.part2.setAlignment(alignment);
        this.part3.setAlignment(alignment);
        this.part4.setAlignment(alignment);
        this.part5.setAlignment(alignment);
        this.part6.setAlignment(alignment);
        this.part7.setAlignment(alignment);
        this.part8.setAlignment(alignment);
        this.part9.setAlignment(alignment);
        this.part10.setAlignment(alignment);
        this.part11.setAlignment(alignment);
        this.part12.setAlignment(alignment);
        this.part13.setAlignment(alignment);
        this.part14.setAlignment(alignment);
        this.part15.setAlignment(alignment);
    }

    @Override
    public void read(InputStream storage) throws StructException {
        // super.read consumes the header and throws StructException for any type other than 9
        // before a single part is read. If any later step fails, loaded stays false.
        super.read(storage);
        this.part1.read(storage);
        this.part2.read(storage);
        this.part3.read(storage);
        this.part4.read(storage);
        this.part5.read(storage);
        this.part6.read(storage);
        this.part7.read(storage);
        this.part8.read(storage);
        this.part9.read(storage);
        this.part10.read(storage);
        this.part11.read(storage);
        this.part12.read(storage);
        this.part13.read(storage);
        this.part14.read(storage);
        this.part15.read(storage);
        // the trailing object identifier is BER-encoded
        Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(storage);
        try {
            // IOException and Asn1Exception from decoding or from available() are both wrapped in
            // StructException, so callers handle one error type.
            this.oid.decode(buffer);
            // Trailing bytes after the OID are not an error; they only leave eof false.
            if (storage.available() == 0) {
                this.eof = true;
            }
        }
        catch (IOException e) {
            throw new StructException(e);
        }
        catch (Asn1Exception e) {
            throw new StructException(e);
        }
        this.loaded = true;
    }

    @Override
    public void write(OutputStream output) throws StructException {
        if (this.loaded) {
            super.write(output);
            this.part1.write(output);
            this.part2.write(output);
            this.part3.write(output);
            this.part4.write(output);
            this.part5.write(output);
            this.part6.write(output);
            this.part7.write(output);
            this.part8.write(output);
            this.part9.write(output);
            this.part10.write(output);
            this.part11.write(output);
            this.part12.write(output);
            this.part13.write(output);
            this.part14.write(output);
            this.part15.write(output);
            // A fresh encode buffer is made on each call, so nothing carries over between writes.
            // The OID bytes reach output only after encoding completes.
            Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
            try {
                this.oid.encode(buffer);
                buffer.write(output);
            }
            catch (IOException e) {
                throw new StructException(e);
            }
            catch (Asn1Exception e) {
                throw new StructException(e);
            }
        }
    }

    @Override
    public int getSize() {
        return this.part15.getSize();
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
        // After reset, the new empty OID and the cleared flags make write a no-op until the next
        // successful read.
        super.reset();
        this.part1.reset();
        this.part2.reset();
        this.part3.reset();
        this.part4.reset();
        this.part5.reset();
        this.part6.reset();
        this.part7.reset();
        this.part8.reset();
        this.part9.reset();
        this.part10.reset();
        this.part11.reset();
        this.part12.reset();
        this.part13.reset();
        this.part14.reset();
        this.part15.reset();
        this.oid = new Asn1ObjectIdentifier();
        this.eof = false;
        this.loaded = false;
    }
}
