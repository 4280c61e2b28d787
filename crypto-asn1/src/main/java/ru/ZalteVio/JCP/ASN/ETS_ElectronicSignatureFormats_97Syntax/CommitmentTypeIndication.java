/*
 * Models a SEQUENCE of a required commitmentTypeId identifier and an optional
 * commitmentTypeQualifier list, with BER decode and encode. Decoding clears both fields, requires
 * an OBJECT IDENTIFIER first, and takes a following SEQUENCE as the qualifier if there is one. It
 * then rejects either tag appearing again. Encoding writes the optional qualifier before the
 * identifier and the SEQUENCE header last, so the output reads header, identifier, qualifier.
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
 * java class for CommitmentTypeIndication, generated
 * from asn1 module ETS-ElectronicSignatureFormats - 97Syntax
 */
public class CommitmentTypeIndication extends Asn1Type {

    /**
     * constructor
     */
    public CommitmentTypeIndication() {
    }

    /**
     * constructor
     */
    public CommitmentTypeIndication(CommitmentTypeIdentifier commitmentTypeId,
                                    CommitmentTypeIndication_commitmentTypeQualifier commitmentTypeQualifier) {
        this.commitmentTypeId = commitmentTypeId;
        this.commitmentTypeQualifier = commitmentTypeQualifier;
    }

    /**
     * constructor
     */
    public CommitmentTypeIndication(CommitmentTypeIdentifier commitmentTypeId) {
        // commitmentTypeQualifier stays null here, so encode leaves it out.
        this.commitmentTypeId = commitmentTypeId;
    }

    /**
     * constructor
     */
    public CommitmentTypeIndication(int[] commitmentTypeId,
                                    CommitmentTypeIndication_commitmentTypeQualifier commitmentTypeQualifier) {
        // The int array is handed to a new CommitmentTypeIdentifier; the qualifier is stored by
        // reference.
        this.commitmentTypeId = new CommitmentTypeIdentifier(commitmentTypeId);
        this.commitmentTypeQualifier = commitmentTypeQualifier;
    }

    /**
     * constructor
     */
    public CommitmentTypeIndication(int[] commitmentTypeId) {
        this.commitmentTypeId = new CommitmentTypeIdentifier(commitmentTypeId);
    }

    /**
     * initialize the component values with null
     */
    public void init() {
        commitmentTypeId = null;
        commitmentTypeQualifier = null;
    }

    /**
     * decode type.
     */
    public void decode(Asn1BerDecodeBuffer _db, boolean explicit, int implicitLen)
            throws Asn1Exception, IOException {
        int content_len = explicit ?
                matchTag (_db, Asn1Tag.SEQUENCE) : implicitLen;
        // Clearing first means a reused instance cannot keep a qualifier from an earlier decode
        // when the new input has none.
        init();

        Asn1BerDecodeContext _dc = new Asn1BerDecodeContext(_db, content_len);
        IntHolder _vlen = new IntHolder();

        // (0, 0, 6) is the universal primitive OBJECT IDENTIFIER tag; without it the required
        // identifier is missing.
        if (!_dc.matchElemTag ((short)0, (short)0, 6, _vlen, false))
            throw new Asn1MissingRequiredException(_db);
        
        commitmentTypeId = (CommitmentTypeIdentifier)new CommitmentTypeIdentifier();
        commitmentTypeId.decode(_db, true, _vlen.value);

        // The qualifier is optional: a SEQUENCE tag here selects it, and any other next element
        // leaves the field null.
        if (_dc.matchElemTag ((short)0, (short)32, 16, _vlen, false)) {
            commitmentTypeQualifier = (CommitmentTypeIndication_commitmentTypeQualifier)new CommitmentTypeIndication_commitmentTypeQualifier();
            commitmentTypeQualifier.decode(_db, true, _vlen.value);
        }

        // Remaining content that starts with either known tag means a field was repeated or out of
        // order; e.g. OID, SEQUENCE, SEQUENCE fails on the third element. Leftover content with
        // another tag passes this check.
        if (!_dc.expired()) {
            Asn1Tag _nextTag = _db.peekTag();
            if ((_nextTag.equals((short)0, (short)0, 6)) ||
                (_nextTag.equals((short)0, (short)32, 16)))
                throw new Asn1SeqOrderException();
        }
    }

    /**
     * encode type.
     */
    public int encode(Asn1BerEncodeBuffer _b, boolean _explicit)
            throws Asn1Exception {
        int _size = 0;
        // A null qualifier counts as absent and adds no bytes; commitmentTypeId has no such check
        // and must be set.
        if (commitmentTypeQualifier != null) {
            _size += commitmentTypeQualifier.encode(_b, true);
        }
                _size += commitmentTypeId.encode(_b, true);

        if (_explicit) {
                _size += _b.encodeTagAndLength(Asn1Tag.SEQUENCE, _size); 
        }
        return _size;
    }

    public CommitmentTypeIdentifier commitmentTypeId;
    public CommitmentTypeIndication_commitmentTypeQualifier commitmentTypeQualifier; // OPTIONAL

}
