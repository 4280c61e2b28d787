/*
 * Represents a SET OF Attribute that must hold at least one element. decode reads attributes until
 * the enclosing length is used up and then rejects an empty result. encode encodes each attribute
 * on its own, optionally sorts those encodings and writes them out under a SET header.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Attribute;

public class SignedAttributes extends Asn1Type {

    public Attribute[] elements;
    /**
     * When true, encode orders the attribute encodings with Arrays.sort on their octet-string
     * wrappers; when false, the array order is kept.
     */
    public boolean needSortSignedAttributes = true;

    public SignedAttributes() {
        elements = null;
    }

    public SignedAttributes(int n) {
        elements = new Attribute[n];
    }

    public SignedAttributes(Attribute[] elements) {
        this.elements = elements;
    }

    public void decode(Asn1BerDecodeBuffer asn1BerDecodeBuffer, boolean flag, int nLength) throws Asn1Exception, IOException {
        if(flag) {
          nLength = matchTag(asn1BerDecodeBuffer, Asn1Tag.SET);
        }
        LinkedList linkedList = new LinkedList();
        Asn1BerDecodeContext asn1BerDecodeContext = new Asn1BerDecodeContext(asn1BerDecodeBuffer, nLength);
        while(!asn1BerDecodeContext.expired()) {
            Attribute attribute = new Attribute();
            // Each attribute reads its own tag and length, so 0 is passed as the length.
            attribute.decode(asn1BerDecodeBuffer, true, 0);
            linkedList.add(attribute);
        }
        elements = new Attribute[linkedList.size()];
        linkedList.toArray(elements);
        if(elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    public int encode(final Asn1BerEncodeBuffer asn1BerEncodeBuffer, final boolean flag) throws Asn1Exception {
        if(elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
        int nLength = 0;
        Asn1DerEncodeBuffer asn1DerEncodeBuffer = new Asn1DerEncodeBuffer();
        Asn1OctetString[] asn1OctetStrings = new Asn1OctetString[elements.length];
        // Each pass leaves exactly one attribute in the scratch buffer. Its bytes are copied
        // before the reset so the next attribute starts from an empty buffer, and nLength collects
        // the content length here.
        for(int i = elements.length - 1; i >= 0; i--) { //Encode unordered to get the encoded length for DER comparison
            nLength += elements[i].encode(asn1DerEncodeBuffer, true);
            asn1OctetStrings[i] = new Asn1OctetString(asn1DerEncodeBuffer.getMsgCopy());
            asn1DerEncodeBuffer.reset(); //Reset the buffer
        }
        if(needSortSignedAttributes) Arrays.sort(asn1OctetStrings);

        // The copies are written untagged from last to first so that index 0 comes first in the
        // output. Their returned lengths are not added because the first loop already counted the
        // same bytes. Example: attributes of 10 and 12 bytes give nLength 22, and a 2-byte SET
        // header makes 24.
        for(int i = elements.length - 1; i >= 0; i--)
            asn1OctetStrings[i].encode(asn1BerEncodeBuffer, false);
        if(flag)
            nLength += asn1BerEncodeBuffer.encodeTagAndLength(Asn1Tag.SET, nLength);
        return nLength;
    }
}
