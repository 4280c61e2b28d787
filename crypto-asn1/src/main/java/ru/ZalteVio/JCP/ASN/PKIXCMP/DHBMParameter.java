/*
 * Encodes and decodes a pair of algorithm identifiers, a one-way function followed by a MAC, as a
 * BER SEQUENCE. Both use the same SEQUENCE tag, so decode assigns them purely by position and
 * throws if either is missing. encode writes mac before owf because fields are prepended, and adds
 * the outer header only when explicit is true.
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

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.AlgorithmIdentifier;

public class DHBMParameter extends Asn1Type {

  public AlgorithmIdentifier owf;
  public AlgorithmIdentifier mac;

  public DHBMParameter() {}

  public DHBMParameter(
      AlgorithmIdentifier owf,
      AlgorithmIdentifier mac) {
    this.owf = owf;
    this.mac = mac;
  }

  public void init() {
    owf = null;
    mac = null;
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

    if (!ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    owf = new AlgorithmIdentifier();
    owf.decode(buf, true, lenHolder.value);

    if (!ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    mac = new AlgorithmIdentifier();
    mac.decode(buf, true, lenHolder.value);

    // A third SEQUENCE inside the length means an extra algorithm identifier and is reported as an
    // order error.
    if (!ctxt.expired()) {
      tag = buf.peekTag();
      if (tag.equals((short) 0, (short) 32, 16))
        throw new Asn1SeqOrderException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
       throws Asn1Exception {
    int bytesEncoded = 0;

    // Both fields must be set; for example identifiers of 10 and 12 bytes give 22, plus a two-byte
    // header 0x30 0x16 for 24 when explicit.
    bytesEncoded += mac.encode(buf, true);
    bytesEncoded += owf.encode(buf, true);

    if (explicit) {
      bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }

}
