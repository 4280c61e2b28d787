/*
 * Pairs a MAC algorithm identifier with the MAC bits and codes them as a BER SEQUENCE. decode
 * requires the algorithm under the universal SEQUENCE tag, followed by the value under the
 * universal BIT STRING tag, and throws a missing-required error if either is absent. encode writes
 * value and then algId, because the buffer fills from its end. Both fields must be non-null before
 * encode.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1BitString;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

public class PKMACValue extends Asn1Type {
  // SEQUENCE
  public AlgorithmIdentifier algId;
  public Asn1BitString value;

  public PKMACValue() {}
  public PKMACValue(
    AlgorithmIdentifier inAlgId,
    Asn1BitString inValue
    )
  {
    algId = inAlgId;
    value = inValue;
  }

  public void init() {
    algId = null;
    value = null;
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean expl, int implicitLen)
    throws Asn1Exception, IOException {

    int seqLen = implicitLen;
    if (expl) {
      seqLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    // Resets both fields so that a decode that fails partway leaves nothing from an earlier
    // decode.
    init ();

    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, seqLen);
    Asn1Tag tag;
    IntHolder elmLen = new IntHolder ();

    if (context.matchElemTag ((short)0x0000, (short)0x0020,
        0x00000010, elmLen, false)
    ) {
      algId = new AlgorithmIdentifier ();
      algId.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    // value is matched only after algId has been read, so a BIT STRING appearing first fails the
    // algId match above instead.
    if (context.matchElemTag ((short)0x0000, (short)0x0000,
        0x00000003, elmLen, false)
    ) {
      value = new Asn1BitString ();
      value.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    if (context.expired()) {
      // End of sequence reached
      return;
    }

    tag = buf.peekTag ();


    // Extra SEQUENCE or BIT STRING elements after the pair are treated as out-of-order fields.
    if (tag.equals ((short)0x0000, (short)0x0020, 0x00000010)
    || tag.equals ((short)0x0000, (short)0x0000, 0x00000003)
    ) {
      throw new Asn1SeqOrderException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean expl)
    throws Asn1Exception {
    int explLen = 0;
    int totalLen = 0;

    // value
    explLen = value.encode (buf, true);
    // With expl true each part's length includes its own tag and length, so totalLen is ready to
    // serve as the SEQUENCE content length.
    totalLen += explLen;

    // algId
    explLen = algId.encode (buf, true);
    totalLen += explLen;

    if (expl) {
      int implLen = totalLen;
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, implLen);
    }
    return totalLen;
  }
}
