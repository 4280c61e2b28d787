/*
 * Encodes and decodes a subject public key info as a BER SEQUENCE of a required algorithm
 * identifier followed by a required public key bit string. decode reads the two elements in that
 * order within the SEQUENCE length and throws if either tag is missing. encode writes the key
 * first and the algorithm second, because each field is prepended before the one that precedes it.
 * With explicit false the caller supplies the content length and writes the outer SEQUENCE header
 * itself.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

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

public class CertificationRequest_certificationRequestInfo_subjectPublicKeyInfo extends Asn1Type {

  public AlgorithmIdentifier algorithm;
  public Asn1BitString subjectPublicKey;

  public CertificationRequest_certificationRequestInfo_subjectPublicKeyInfo() {}

  public CertificationRequest_certificationRequestInfo_subjectPublicKeyInfo(
      AlgorithmIdentifier algorithm,
      Asn1BitString subjectPublicKey) {
    this.algorithm = algorithm;
    this.subjectPublicKey = subjectPublicKey;
  }

  public void init() {
    algorithm = null;
    subjectPublicKey = null;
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
    algorithm = new AlgorithmIdentifier();
    algorithm.decode(buf, true, lenHolder.value);

    // Universal number 3 in primitive form is the BIT STRING tag carrying the key bytes.
    if (!ctxt.matchElemTag((short) 0, (short) 0, 3, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    subjectPublicKey = new Asn1BitString();
    subjectPublicKey.decode(buf, true, lenHolder.value);

    if (!ctxt.expired()) {
      tag = buf.peekTag();
      if (tag.equals((short) 0, (short) 32, 16)
          || tag.equals((short) 0, (short) 0, 3))
        throw new Asn1SeqOrderException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
       throws Asn1Exception {
    int bytesEncoded = 0;

    // Worked case: a 12-byte algorithm and a 67-byte key give 79 bytes, and with explicit true a
    // two-byte SEQUENCE header (0x30 0x4F) brings the result to 81.
    bytesEncoded += subjectPublicKey.encode(buf, true);
    bytesEncoded += algorithm.encode(buf, true);

    if (explicit) {
      bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }

}
