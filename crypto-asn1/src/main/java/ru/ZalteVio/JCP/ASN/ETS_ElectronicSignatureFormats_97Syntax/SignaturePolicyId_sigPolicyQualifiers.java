/*
 * Holds a list of SigPolicyQualifierInfo values as an ASN.1 SEQUENCE OF that needs at least one
 * entry. decode reads entries until the sequence's content length is used up and then copies them
 * into the public elements array. encode writes that array back and wraps it in a SEQUENCE header
 * when aExplicit is set. Both directions reject an empty list.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class SignaturePolicyId_sigPolicyQualifiers extends Asn1Type  {
  public SignaturePolicyId_sigPolicyQualifiers () {
    elements = null;
  }

  public SignaturePolicyId_sigPolicyQualifiers (int count) {
    elements = new SigPolicyQualifierInfo[count];
  }

  public SignaturePolicyId_sigPolicyQualifiers (SigPolicyQualifierInfo[] aElements) {
    elements = aElements;
  }

  public void decode (Asn1BerDecodeBuffer aBuf, boolean aExplicit, int aTlvLen) throws Asn1Exception, IOException {
        // With aExplicit the SEQUENCE tag is matched here and its length used; otherwise the
        // caller has already read the tag and passes the content length in aTlvLen.
        int len = aExplicit ? matchTag (aBuf, Asn1Tag.SEQUENCE) : aTlvLen;
        LinkedList lst = new LinkedList ();
    Asn1BerDecodeContext context = new Asn1BerDecodeContext (aBuf, len);
    // The context ends the loop once len bytes of content have been used; each entry reads its own
    // tag, so 0 is passed as its length.
    while (!context.expired ()) {
          SigPolicyQualifierInfo element;
          element = new SigPolicyQualifierInfo ();
          element.decode (aBuf, true, 0);
          lst.add (element);
        }
        elements = new SigPolicyQualifierInfo [lst.size ()];
        lst.toArray (elements);
        // The check runs after the copy, so an empty sequence still replaces elements with a
        // zero-length array before the exception is thrown.
        if (elements.length < 1)
          throw new Asn1ConsVioException ("elements.length", elements.length);
  }

  public int encode (Asn1BerEncodeBuffer aBuf, boolean aExplicit) throws Asn1Exception {
    int totalLen = 0;

        // elements must be non-null and hold at least one entry; a zero-length array throws before
        // any byte is written.
        if (elements.length < 1)
          throw new Asn1ConsVioException ("elements.length", elements.length);
    // Contents are encoded before their tag and length, so the buffer fills from the back; going
    // from the last entry to the first leaves the entries in array order in the output.
    for (int i = elements.length - 1; i >= 0; totalLen += elements[i--].encode (aBuf, true));

       if (aExplicit) {
      totalLen += aBuf.encodeTagAndLength (Asn1Tag.SEQUENCE, totalLen);
   }

    return totalLen;
  }

  /**
   * Set by decode or by a constructor; the count constructor leaves every slot null, and each slot
   * must be filled before encode.
   */
  public SigPolicyQualifierInfo elements[];
}
