/*
 * Codes the input that a proof-of-possession signature covers: an authentication value followed by
 * a subject public key, as a BER SEQUENCE. decode peeks the first tag itself to pick authInfo,
 * then requires publicKey as a universal SEQUENCE. encode writes publicKey and then authInfo,
 * since the buffer fills from its end. Both fields are required. POPOSigningKey calls this with
 * expl false, so the outer SEQUENCE tag is replaced by its [0].
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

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

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.SubjectPublicKeyInfo;

public class POPOSigningKeyInput extends Asn1Type {
  // SEQUENCE
  public POPOSigningKeyInput_authInfo authInfo;
  public SubjectPublicKeyInfo publicKey;

  public POPOSigningKeyInput() {}
  public POPOSigningKeyInput(
    POPOSigningKeyInput_authInfo inAuthInfo,
    SubjectPublicKeyInfo inPublicKey
    )
  {
    authInfo = inAuthInfo;
    publicKey = inPublicKey;
  }

  public void init() {
    authInfo = null;
    publicKey = null;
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

    // An empty sequence fails at once, before any tag is peeked.
    if (context.expired()) {
      throw new Asn1MissingRequiredException (buf);
    }
    tag = buf.peekTag ();
    // authInfo is accepted when the first tag is a universal SEQUENCE or a constructed [0]. The
    // tag is only peeked, so authInfo.decode reads it again itself with expl true, and no match
    // has filled elmLen yet.
    if (tag.equals ((short)0x0000, (short)0x0020, 0x00000010)
    || tag.equals ((short)0x0080, (short)0x0020, 0x00000000)) {
      authInfo = new POPOSigningKeyInput_authInfo ();
      authInfo.decode (buf, true, elmLen.value);
    } else {
        throw new Asn1MissingRequiredException (buf);
    }


    if (context.matchElemTag ((short)0x0000, (short)0x0020,
        0x00000010, elmLen, false)
    ) {
      publicKey = new SubjectPublicKeyInfo ();
      publicKey.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    if (context.expired()) {
      // End of sequence reached
      return;
    }

    tag = buf.peekTag ();


    // Only a repeated SEQUENCE is flagged as out of order here; a trailing [0] raises nothing.
    if (tag.equals ((short)0x0000, (short)0x0020, 0x00000010)
    ) {
      throw new Asn1SeqOrderException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean expl)
    throws Asn1Exception {
    int explLen = 0;
    int totalLen = 0;

    // publicKey
    explLen = publicKey.encode (buf, true);
    totalLen += explLen;

    // authInfo
    explLen = authInfo.encode (buf, true);
    // authInfo is encoded last so that it comes before publicKey in the output, matching the
    // decode order.
    totalLen += explLen;

    if (expl) {
      int implLen = totalLen;
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, implLen);
    }
    return totalLen;
  }
}
