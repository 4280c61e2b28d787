/*
 * Holds a SEQUENCE OF SinglePubInfo entries as an array and codes it in BER, requiring at least
 * one entry in both directions. decode reads entries until the enclosing length is used up. encode
 * writes them from the last index down so they appear in array order.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1ConsVioException;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class PKIPublicationInfo_pubInfos extends Asn1Type {
  // SEQUENCE OF
  public SinglePubInfo[] elements;

  /**
   * elements starts null and must be assigned before encode.
   */
  public PKIPublicationInfo_pubInfos() {
    elements = null;
  }
  public PKIPublicationInfo_pubInfos(int n) {
    elements = new SinglePubInfo[n];
  }
  public PKIPublicationInfo_pubInfos(SinglePubInfo[] inElements)
  {
    elements = inElements;
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean expl, int implicitLen)
    throws Asn1Exception, IOException {

    int seqLen = implicitLen;
    if (expl) {
      seqLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    LinkedList tmpList = new LinkedList();

    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, seqLen);
    // Each entry reads its own tag and length (expl true), so the loop needs only the context's
    // remaining length to know when to stop.
    while (! context.expired()) {
      SinglePubInfo element = new SinglePubInfo ();
      element.decode (buf, true, 0);
      tmpList.add (element);
    }
    elements = new SinglePubInfo[tmpList.size()];
    tmpList.toArray (elements);
    // The size rule is checked after collecting, so an empty list is decoded fully and then
    // rejected, with elements already replaced by the empty array.
    if (elements.length < 1) {
      throw new Asn1ConsVioException ("elements.length", elements.length);
    }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean expl)
    throws Asn1Exception {
    int totalLen = 0;

    if (elements.length < 1) {
      throw new Asn1ConsVioException ("elements.length", elements.length);
    }
    // Walking from the last index down makes the first element end up first in the output.
    for (int i = elements.length - 1; i >= 0; i--) {
      totalLen += elements[i].encode (buf, true);
    }
    if (expl) {
      int implLen = totalLen;
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, implLen);
    }
    return totalLen;
  }
}
