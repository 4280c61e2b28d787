/*
 * Encodes and decodes a challenge as a BER SEQUENCE of an optional one-way function algorithm
 * identifier followed by two required octet strings, witness then challenge. The constructors
 * cover each mix of having an algorithm or not and of passing octet strings or raw byte arrays,
 * which get wrapped in Asn1OctetString. decode tells the optional field apart by its SEQUENCE tag.
 * encode writes the fields in reverse and skips owf when it is null.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

public class Challenge extends Asn1Type {

  public Asn1OctetString witness;
  public Asn1OctetString challenge;
  public AlgorithmIdentifier owf;

  public Challenge() {}

  public Challenge(
      AlgorithmIdentifier owf,
      Asn1OctetString witness,
      Asn1OctetString challenge) {
    this.owf = owf;
    this.witness = witness;
    this.challenge = challenge;
  }

  public Challenge(
      Asn1OctetString witness,
      Asn1OctetString challenge) {
    this.witness = witness;
    this.challenge = challenge;
  }

  public Challenge(
      AlgorithmIdentifier owf,
      byte[] witness,
      byte[] challenge) {
    this.owf = owf;
    this.witness = new Asn1OctetString(witness);
    this.challenge = new Asn1OctetString(challenge);
  }

  public Challenge(
      byte[] witness,
      byte[] challenge) {
    this.witness = new Asn1OctetString(witness);
    this.challenge = new Asn1OctetString(challenge);
  }

  public void init() {
    owf = null;
    witness = null;
    challenge = null;
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
       throws Asn1Exception, IOException {
    int len;
    Asn1Tag tag;
    Asn1BerDecodeContext ctxt;
    IntHolder lenHolder = new IntHolder();

    if (explicit) {
      len = matchTag(buf, Asn1Tag.SEQUENCE);
    }
    else len = implicitLen;

    init();

    ctxt = new Asn1BerDecodeContext(buf, len);

    // owf is present only when a SEQUENCE tag comes first; otherwise it stays null from init and
    // decoding moves on to the octet strings.
    if (ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false)) {
      owf = new AlgorithmIdentifier();
      owf.decode(buf, true, lenHolder.value);
    }

    // witness and challenge share the universal OCTET STRING tag, number 4, so only their position
    // tells them apart.
    if (!ctxt.matchElemTag((short) 0, (short) 0, 4, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    witness = new Asn1OctetString();
    witness.decode(buf, true, lenHolder.value);

    if (!ctxt.matchElemTag((short) 0, (short) 0, 4, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    challenge = new Asn1OctetString();
    challenge.decode(buf, true, lenHolder.value);

    // A third octet string, or a SEQUENCE after the two strings, is rejected as an order error.
    if (!ctxt.expired()) {
      tag = buf.peekTag();
      if (tag.equals((short) 0, (short) 32, 16)
          || tag.equals((short) 0, (short) 0, 4))
        throw new Asn1SeqOrderException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
       throws Asn1Exception {
    int bytesEncoded = 0;

    // challenge is written first and owf last because each field is prepended; with owf null the
    // result covers just the two strings.
    bytesEncoded += challenge.encode(buf, true);
    bytesEncoded += witness.encode(buf, true);
    if (owf != null) {
      bytesEncoded += owf.encode(buf, true);
    }

    if (explicit) {
      bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }
}
