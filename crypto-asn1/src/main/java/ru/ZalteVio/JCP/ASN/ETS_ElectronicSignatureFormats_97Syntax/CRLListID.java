/*
 * Holds one required component, crls, a _SeqOfCrlValidatedID inside an outer SEQUENCE, and
 * converts it to and from BER. Decoding clears the field with init, requires the component and
 * rejects a repeated one. Encoding writes the component first and the SEQUENCE header after it,
 * because the header needs the content length.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * java class for CRLListID, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class CRLListID extends Asn1Type {

    /**
     * constructor
     */
    public CRLListID() {
    }

    /**
     * constructor
     */
    public CRLListID(_SeqOfCrlValidatedID crls) {
        // The reference is stored as given; encode calls crls.encode, so it must be non-null by
        // then.
        this.crls = crls;
    }

    /**
     * initialize the component values with null
     */
    public void init() {
        crls = null;
    }

    /**
     * decode type.
     */
    public void decode(Asn1BerDecodeBuffer _db, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        // With explicit true the outer SEQUENCE tag is matched here and its length read; with
        // false the caller has already consumed the tag and passes the length in implicitLen.
        int content_len = explicit ?
                matchTag (_db, Asn1Tag.SEQUENCE) : implicitLen;
        init();

        Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_db, content_len);
        IntHolder _vlen = new IntHolder();

        // (0, 32, 16) is the universal, constructed tag number 16, the BER SEQUENCE tag; without
        // it the required crls is absent.
        if (!_dc.matchElemTag ((short)0, (short)32, 16, _vlen, false))
            throw new Asn1MissingRequiredException(_db);
        
        crls = (_SeqOfCrlValidatedID)new _SeqOfCrlValidatedID();
        crls.decode(_db, true, _vlen.value);

        // A second SEQUENCE still inside the content would be a repeated crls, so it is reported
        // as an order error.
        if ((!_dc.expired()) && _db.peekTag().equals ((short)0, (short)32, 16))
            throw new Asn1SeqOrderException();
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
                _size += crls.encode(_b, true);

        // The returned size counts content plus header; e.g. 20 content bytes plus a 1-byte tag
        // and 1-byte short-form length gives 22.
        if (_explicit) {
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public _SeqOfCrlValidatedID crls;
}
