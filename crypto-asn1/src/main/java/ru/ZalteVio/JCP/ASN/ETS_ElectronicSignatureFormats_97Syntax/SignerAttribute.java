/*
 * Decodes and encodes a SEQUENCE OF SignerAttribute_element held in the public elements array. It
 * follows the same pattern as SignaturePolicyId_sigPolicyQualifiers, reading until the length is
 * used up and writing back to front, but sets no lower bound. An empty sequence therefore decodes
 * to a zero-length array and encodes to a SEQUENCE header with length zero.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Допустимые атрибуты подписываемого.
 *
 * <pre>
 * SignerAttribute ::= SEQUENCE OF SignerAttribute_element
 * </pre>
 * 
 * @see SignerAttribute_element
 */
public class SignerAttribute extends Asn1Type  {
  public SignerAttribute () {
    elements = null;
  }

  public SignerAttribute (int count) {
    elements = new SignerAttribute_element[count];
  }

  public SignerAttribute (SignerAttribute_element[] aElements) {
    elements = aElements;
  }

  public void decode (Asn1BerDecodeBuffer aBuf, boolean aExplicit, int aTlvLen) throws Asn1Exception, IOException {
        // Without aExplicit, aTlvLen must be the content length the caller read along with the
        // tag; the element loop stops at that boundary.
        int len = aExplicit ? matchTag (aBuf, Asn1Tag.SEQUENCE) : aTlvLen;
        LinkedList lst = new LinkedList ();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (aBuf, len);
    while (!context.expired ()) {
          SignerAttribute_element element;
          element = new SignerAttribute_element ();
          // Each element reads its own tag, hence explicit true and a length of 0.
          element.decode (aBuf, true, 0);
          lst.add (element);
        }
        // The list grows without a preset count and is copied once into an array of the size read,
        // replacing whatever elements held before.
        elements = new SignerAttribute_element [lst.size ()];
        lst.toArray (elements);
  }

  public int encode (Asn1BerEncodeBuffer aBuf, boolean aExplicit) throws Asn1Exception {
    int totalLen = 0;

    // Writes the elements from last to first so they come out in array order; elements must be
    // non-null with no null slots.
    for (int i = elements.length - 1; i >= 0; totalLen += elements[i--].encode (aBuf, true));

       if (aExplicit) {
      // The SEQUENCE header is added only with aExplicit; otherwise the caller supplies the tag
      // and totalLen covers the elements alone.
      totalLen += aBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
   }

    return totalLen;
  }

  public SignerAttribute_element elements[];
}
