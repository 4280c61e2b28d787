/*
 * Models a SEQUENCE of a required object identifier, commitmentQualifierId, followed by an
 * optional qualifier of any type carried as Asn1OpenType. Decoding clears both fields and requires
 * the OBJECT IDENTIFIER. It then treats any remaining element as the qualifier, whatever its tag,
 * and finally rejects a further identifier. Encoding puts the qualifier first and the identifier
 * second, so the output reads header, identifier, qualifier.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

/**
 * java class for CommitmentTypeQualifier, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class CommitmentTypeQualifier extends Asn1Type {

    /**
     * constructor
     */
    public CommitmentTypeQualifier() {
    }

    /**
     * constructor
     */
    public CommitmentTypeQualifier(Asn1ObjectIdentifier commitmentQualifierId,
                                   Asn1OpenType qualifier) {
        this.commitmentQualifierId = commitmentQualifierId;
        this.qualifier = qualifier;
    }

    /**
     * constructor
     */
    public CommitmentTypeQualifier(
        Asn1ObjectIdentifier commitmentQualifierId) {
        // qualifier stays null and is left out of the encoding.
        this.commitmentQualifierId = commitmentQualifierId;
    }

    /**
     * constructor
     */
    public CommitmentTypeQualifier(int[] commitmentQualifierId,
                                   Asn1OpenType qualifier) {
        // The int array goes to the Asn1ObjectIdentifier constructor; the open-type qualifier is
        // kept by reference.
        this.commitmentQualifierId = new Asn1ObjectIdentifier(commitmentQualifierId);
        this.qualifier = qualifier;
    }

    /**
     * constructor
     */
    public CommitmentTypeQualifier(int[] commitmentQualifierId) {
        this.commitmentQualifierId = new Asn1ObjectIdentifier(commitmentQualifierId);
    }

    /**
     * initialize the component values with null
     */
    public void init() {
        commitmentQualifierId = null;
        qualifier = null;
    }

    /**
     * decode type.
     */
    public void decode(Asn1BerDecodeBuffer _db, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        int content_len = explicit ?
                matchTag (_db, Asn1Tag.SEQUENCE) : implicitLen;
        // Clearing first keeps a qualifier from a previous decode out of a result whose input has
        // none.
        init();

        Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_db, content_len);
        IntHolder _vlen = new IntHolder();

        // (0, 0, 6) is the universal OBJECT IDENTIFIER tag; the identifier is mandatory.
        if (!_dc.matchElemTag ((short)0, (short)0, 6, _vlen, false))
            throw new Asn1MissingRequiredException(_db);
        
        commitmentQualifierId = (Asn1ObjectIdentifier)new Asn1ObjectIdentifier();
        commitmentQualifierId.decode(_db, true, _vlen.value);

        // The qualifier is recognised by leftover content, not by its tag, so any element after
        // the identifier becomes the qualifier.
        if (! _dc.expired()) {
            qualifier = (Asn1OpenType)new Asn1OpenType();
            // Asn1OpenType reads the next whole element with its own tag and length, hence
            // explicit true and 0.
            qualifier.decode(_db, true, 0);
        }

        // Only a further identifier is reported: OID, OID decodes the second OID as the qualifier
        // without error, while OID, X, OID fails here. Leftover content with any other tag is not
        // checked.
        if ((!_dc.expired()) && _db.peekTag().equals ((short)0, (short)0, 6))
            throw new Asn1SeqOrderException();
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
        // A null qualifier means absent and adds nothing; commitmentQualifierId must be non-null.
        if (qualifier != null) {
            _size += qualifier.encode(_b, true);
        }
                _size += commitmentQualifierId.encode(_b, true);

        if (_explicit) {
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public Asn1ObjectIdentifier commitmentQualifierId;
    public Asn1OpenType qualifier; // OPTIONAL

}
