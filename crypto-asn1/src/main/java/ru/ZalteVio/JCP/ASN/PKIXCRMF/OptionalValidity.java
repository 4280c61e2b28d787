/*
 * Holds an optional pair of validity times and converts it to and from BER. decode reads an
 * optional [0] notBefore and then an optional [1] notAfter from the sequence content. encode
 * writes them back last-first, because the encode buffer fills from its end. Either field may be
 * null in both directions. Each time sits inside a constructed context tag that this class reads
 * and writes itself.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Time;

public class OptionalValidity extends Asn1Type {
  // SEQUENCE
  public Time notBefore;
  public Time notAfter;

  public OptionalValidity() {}
  public OptionalValidity(
    Time inNotBefore,
    Time inNotAfter
    )
  {
    notBefore = inNotBefore;
    notAfter = inNotAfter;
  }

  public void init() {
    notBefore = null;
    notAfter = null;
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean expl, int implicitLen)
    throws Asn1Exception, IOException {

    int seqLen = implicitLen;
    if (expl) {
      seqLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    // Clears both fields before reading, so a field absent from this input does not keep a value
    // from an earlier decode of the same object.
    init ();

    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, seqLen);
    Asn1Tag tag;
    IntHolder elmLen = new IntHolder ();

    // The [0] wrapper is matched here, so Time.decode is called with expl false and given the
    // wrapper's content length.
    if (context.matchElemTag ((short)0x0080, (short)0x0020,
    0x00000000, elmLen, true)) {
      notBefore = new Time ();
      notBefore.decode (buf, false, elmLen.value);
    }


    if (context.matchElemTag ((short)0x0080, (short)0x0020,
    0x00000001, elmLen, true)) {
      notAfter = new Time ();
      notAfter.decode (buf, false, elmLen.value);
    }

    if (context.expired()) {
      // End of sequence reached
      return;
    }

    tag = buf.peekTag ();


    // A second [0] or [1] after both slots have been tried means a repeated or out-of-order time,
    // and it is rejected.
    if (tag.equals ((short)0x0080, (short)0x0020, 0x00000000)
    || tag.equals ((short)0x0080, (short)0x0020, 0x00000001)
    ) {
      throw new Asn1SeqOrderException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean expl)
    throws Asn1Exception {
    int explLen = 0;
    int totalLen = 0;

    // notAfter
    if (notAfter != null) {
      // notAfter is written before notBefore because the buffer fills from its end. For example, a
      // 15-byte Time plus a 2-byte [1] tag and short-form length adds 17 to totalLen.
      explLen = notAfter.encode (buf, false);
      int implLen = explLen;
      totalLen += implLen;
      explLen = buf.encodeTagAndLength ((short)0x0080,
        (short)0x0020, 0x00000001, implLen);
      totalLen += explLen;
    }

    // notBefore
    if (notBefore != null) {
      explLen = notBefore.encode (buf, false);
      int implLen = explLen;
      totalLen += implLen;
      explLen = buf.encodeTagAndLength ((short)0x0080,
        (short)0x0020, 0x00000000, implLen);
      totalLen += explLen;
    }

    // With expl false only the field bytes are counted, for callers that supply their own tag.
    if (expl) {
      int implLen = totalLen;
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, implLen);
    }
    return totalLen;
  }
}
