/*
 * RevRepContent is a BER decoder and encoder for a SEQUENCE with one required status list and two
 * optional lists: revCerts, tagged [0], and crls, tagged [1]. decode clears the fields first, then
 * reads the components in fixed order, handing each one to its own list class. It rejects any
 * leftover component that repeats or comes out of order. encode writes the components in reverse,
 * so the buffer is filled from the back, and then puts the SEQUENCE header in front when tagged.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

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

public class RevRepContent extends Asn1Type {

    public RevRepContent_status status;
    public RevRepContent_revCerts revCerts;
    public RevRepContent_crls crls;

    public RevRepContent () {
        // default constructor - all fields will have a null value
    }

    public RevRepContent (RevRepContent_status status,
                          RevRepContent_revCerts revCerts,
                          RevRepContent_crls crls) {
        this.status = status;
        this.revCerts = revCerts;
        this.crls = crls;
    }

    /**
     * Sets only the required component. revCerts and crls stay null, and encode leaves them out.
     */
    public RevRepContent (RevRepContent_status status
    ) {
        this.status = status;
    }

    /**
     * Initialize all fields with null value
     */
    public void init () {
        // decode calls this first so that an optional component missing from the input reads as
        // null, not as a value left over from an earlier decode into the same object.
        status = null;
        revCerts = null;
        crls = null;
    }

    /**
     * Decode RevRepContent (ASN.1 SEQUENCE, BER)
     */
    public void decode (Asn1BerDecodeBuffer _bd, boolean tagged,
                        int implTag)
            throws Asn1Exception, IOException
    {
        int _len0;

        if (tagged) { implTag = matchTag(_bd, Asn1Tag.SEQUENCE); }
        init();

        // When tagged, matchTag has already consumed the SEQUENCE header and returned its content
        // length. Otherwise the caller's implTag serves as that length.
        _len0 = implTag;

        Asn1BerDecodeContext _ctxt1 =
                new Asn1BerDecodeContext(_bd, _len0);

        IntHolder _lenHolder1 = new IntHolder();

        {
            // Class 0 (universal), form 32 (constructed), number 16 is the plain SEQUENCE tag that
            // status must carry. A first element with any other tag fails with a missing-required
            // error.
            if (! _ctxt1.matchElemTag (
                    (short)0,
                    (short)32,
                    16, _lenHolder1, false))
            {
                throw new Asn1MissingRequiredException (_bd);
            }

            status = new RevRepContent_status();
            status.decode(_bd, true, _lenHolder1.value);
        }

        {
            // Context-specific (128) constructed tag [0]. If the next element does not match, the
            // step is skipped and revCerts stays null.
            if (_ctxt1.matchElemTag (
                    (short)128,
                    (short)32,
                    (int)0, _lenHolder1, false))
            {
                revCerts = new RevRepContent_revCerts();
                revCerts.decode(_bd, true, _lenHolder1.value);
            }
        }

        {
            if (_ctxt1.matchElemTag (
                    (short)128,
                    (short)32,
                    (int)1, _lenHolder1, false))
            {
                crls = new RevRepContent_crls();
                crls.decode(_bd, true, _lenHolder1.value);
            }
        }

        // Content left after the three steps is checked once more. One of the three known tags
        // appearing here means a component is repeated or out of order. Other leftover tags are
        // not rejected by this check.
        if (! _ctxt1.expired())
        {
            Asn1Tag _tag = _bd.peekTag();
            if (    _tag.equals((short)0,
                    (short)32,
                    16)

                    ||

                    _tag.equals((short)128,
                            (short)32,
                            (int)0)

                    ||

                    _tag.equals((short)128,
                            (short)32,
                            (int)1)

                    )
            {
                throw new Asn1SeqOrderException ();
            }
        }
    }

    /**
     * Encode RevRepContent (ASN.1 SEQUENCE, BER)
     */
    public int encode (Asn1BerEncodeBuffer _be, boolean tagged)
            throws Asn1Exception
    {
        int _totalLen = 0;

        // The buffer grows from its end, so the last component goes in first. crls, then revCerts,
        // then status, reads on the wire as status, revCerts, crls.
        if (crls != null) {
            _totalLen += crls.encode(_be, true);
        }

        if (revCerts != null) {
            _totalLen += revCerts.encode(_be, true);
        }

        // status is encoded without a null check, so it must be set before encode is called.
        _totalLen += status.encode(_be, true);

        // Example: components totalling 40 bytes get a two-byte header, 0x30 then 0x28, so the
        // method returns 42.
        if (tagged) {
            _totalLen +=
                    _be.encodeTagAndLength(
                            Asn1Tag.SEQUENCE,
                            _totalLen);
        }

        return _totalLen;
    }

}
