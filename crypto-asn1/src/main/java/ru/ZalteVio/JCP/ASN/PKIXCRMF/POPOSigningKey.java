/*
 * Represents a signature-based proof of possession: an optional signed-input block, the signature
 * algorithm and the signature bits, coded as a BER SEQUENCE. decode takes poposkInput only if the
 * first element is a constructed [0]. It then requires an algorithm SEQUENCE and a BIT STRING, in
 * that order. encode writes the signature, then the algorithm, then the optional [0] block,
 * last-first because the buffer fills from its end. The two-argument constructor leaves
 * poposkInput null, and encode then omits the [0] block.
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

public class POPOSigningKey extends Asn1Type {
  // SEQUENCE
  public POPOSigningKeyInput poposkInput;
  public AlgorithmIdentifier algorithmIdentifier;
  public Asn1BitString signature;

  public POPOSigningKey() {}
  public POPOSigningKey(
    POPOSigningKeyInput inPoposkInput,
    AlgorithmIdentifier inAlgorithmIdentifier,
    Asn1BitString inSignature
    )
  {
    poposkInput = inPoposkInput;
    algorithmIdentifier = inAlgorithmIdentifier;
    signature = inSignature;
  }
  public POPOSigningKey(
    AlgorithmIdentifier inAlgorithmIdentifier,
    Asn1BitString inSignature
    )
  {
    algorithmIdentifier = inAlgorithmIdentifier;
    signature = inSignature;
  }

  public void init() {
    poposkInput = null;
    algorithmIdentifier = null;
    signature = null;
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean expl, int implicitLen)
    throws Asn1Exception, IOException {

    int seqLen = implicitLen;
    if (expl) {
      seqLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    init ();

    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, seqLen);
    Asn1Tag tag;
    IntHolder elmLen = new IntHolder ();

    // The [0] tag is consumed here, so POPOSigningKeyInput.decode is called with expl false. It
    // reads only content of the given length, without its own SEQUENCE tag.
    if (context.matchElemTag ((short)0x0080, (short)0x0020,
    0x00000000, elmLen, true)) {
      poposkInput = new POPOSigningKeyInput ();
      poposkInput.decode (buf, false, elmLen.value);
    }


    // If [0] is absent the context is still at the first element, which must then be the algorithm
    // SEQUENCE.
    if (context.matchElemTag ((short)0x0000, (short)0x0020,
        0x00000010, elmLen, false)
    ) {
      algorithmIdentifier = new AlgorithmIdentifier ();
      algorithmIdentifier.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    if (context.matchElemTag ((short)0x0000, (short)0x0000,
        0x00000003, elmLen, false)
    ) {
      signature = new Asn1BitString ();
      signature.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    if (context.expired()) {
      // End of sequence reached
      return;
    }

    tag = buf.peekTag ();


    // Any of the three field tags after the signature means a repeated or misplaced field and is
    // rejected.
    if (tag.equals ((short)0x0080, (short)0x0020, 0x00000000)
    || tag.equals ((short)0x0000, (short)0x0020, 0x00000010)
    || tag.equals ((short)0x0000, (short)0x0000, 0x00000003)
    ) {
      throw new Asn1SeqOrderException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean expl)
    throws Asn1Exception {
    int explLen = 0;
    int totalLen = 0;

    // signature
    explLen = signature.encode (buf, true);
    totalLen += explLen;

    // algorithmIdentifier
    explLen = algorithmIdentifier.encode (buf, true);
    totalLen += explLen;

    // poposkInput
    if (poposkInput != null) {
      // poposkInput is written without its SEQUENCE tag and then wrapped in [0], mirroring decode.
      // For example, 40 content bytes plus a 2-byte [0] header add 42 to totalLen.
      explLen = poposkInput.encode (buf, false);
      int implLen = explLen;
      totalLen += implLen;
      explLen = buf.encodeTagAndLength ((short)0x0080,
        (short)0x0020, 0x00000000, implLen);
      totalLen += explLen;
    }

    if (expl) {
      int implLen = totalLen;
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, implLen);
    }
    return totalLen;
  }
}
