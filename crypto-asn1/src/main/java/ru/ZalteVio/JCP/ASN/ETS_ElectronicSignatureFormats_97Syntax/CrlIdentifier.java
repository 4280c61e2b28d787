/*
 * Models a SEQUENCE of an issuer Name, a UTCTime issue time and an optional INTEGER number,
 * decoded from and encoded to BER. Decoding clears all three fields and requires the issuer, as a
 * SEQUENCE, and then the time, as a UTCTime, in that order. It takes an INTEGER if one follows,
 * then rejects a stray time or integer. Encoding writes number, time and issuer and then the
 * header, so the output reads header, issuer, time, number.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.Asn1UTCTime;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Name;

/**
 * java class for CrlIdentifier, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class CrlIdentifier extends Asn1Type {

    /**
     * constructor
     */
    public CrlIdentifier() {
    }

    /**
     * constructor
     */
    public CrlIdentifier(Name crlissuer, Asn1UTCTime crlIssuedTime,
                         Asn1Integer crlNumber) {
        this.crlissuer = crlissuer;
        this.crlIssuedTime = crlIssuedTime;
        this.crlNumber = crlNumber;
    }

    /**
     * constructor
     */
    public CrlIdentifier(Name crlissuer, Asn1UTCTime crlIssuedTime) {
        // crlNumber stays null and is omitted on encode.
        this.crlissuer = crlissuer;
        this.crlIssuedTime = crlIssuedTime;
    }

    /**
     * constructor
     */
    public CrlIdentifier(Name crlissuer, String crlIssuedTime,
                         long crlNumber) {
        this.crlissuer = crlissuer;
        // The time string is passed to Asn1UTCTime and the long is wrapped as an Asn1Integer; the
        // Name is stored as given.
        this.crlIssuedTime = new Asn1UTCTime(crlIssuedTime);
        this.crlNumber = new Asn1Integer(crlNumber);
    }

    /**
     * constructor
     */
    public CrlIdentifier(Name crlissuer, String crlIssuedTime) {
        this.crlissuer = crlissuer;
        this.crlIssuedTime = new Asn1UTCTime(crlIssuedTime);
    }

    /**
     * initialize the component values with null
     */
    public void init() {
        crlissuer = null;
        crlIssuedTime = null;
        crlNumber = null;
    }

    /**
     * decode type.
     */
    public void decode(Asn1BerDecodeBuffer _db, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        int content_len = explicit ?
                matchTag (_db, Asn1Tag.SEQUENCE) : implicitLen;
        // Clearing first keeps a reused instance from holding a crlNumber when the new input has
        // none.
        init();

        Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_db, content_len);
        IntHolder _vlen = new IntHolder();

        // The issuer Name is matched by the universal constructed SEQUENCE tag (0, 32, 16).
        if (!_dc.matchElemTag ((short)0, (short)32, 16, _vlen, false))
            throw new Asn1MissingRequiredException(_db);
        
        crlissuer = (Name)new Name();
        crlissuer.decode(_db, true, _vlen.value);

        // (0, 0, 23) is the universal UTCTime tag; if it is missing, decoding throws even though
        // the issuer was already read into crlissuer.
        if (!_dc.matchElemTag ((short)0, (short)0, 23, _vlen, false))
            throw new Asn1MissingRequiredException(_db);
        
        crlIssuedTime = (Asn1UTCTime)new Asn1UTCTime(true);
        crlIssuedTime.decode(_db, true, _vlen.value);

        // (0, 0, 2) is the universal INTEGER tag; any other next element leaves crlNumber null.
        if (_dc.matchElemTag ((short)0, (short)0, 2, _vlen, false)) {
            crlNumber = (Asn1Integer)new Asn1Integer();
            crlNumber.decode(_db, true, _vlen.value);
        }

        // Leftover content that begins with UTCTime or INTEGER means a duplicate; e.g. Name,
        // UTCTime, INTEGER, INTEGER throws here. Leftover content that starts with a SEQUENCE is
        // not checked.
        if (!_dc.expired()) {
            Asn1Tag _nextTag = _db.peekTag();
            if ((_nextTag.equals((short)0, (short)0, 23)) ||
                (_nextTag.equals((short)0, (short)0, 2)))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
        // Components go in reverse, each ending up before the one written earlier: crlNumber if
        // present, then time, then issuer. Time and issuer must be non-null.
        if (crlNumber != null) {
            _size += crlNumber.encode(_b, true);
        }
                _size += crlIssuedTime.encode(_b, true);
                _size += crlissuer.encode(_b, true);

        if (_explicit) {
                // A 30-byte issuer, 15-byte time and 3-byte number give 48 content bytes, and a
                // 2-byte header makes the returned size 50.
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public Name crlissuer;
    public Asn1UTCTime crlIssuedTime;
    public Asn1Integer crlNumber; // OPTIONAL

}
