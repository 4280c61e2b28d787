/*
 * Represents a certificate request as a BER SEQUENCE of three required parts: the request info,
 * the signature algorithm identifier and the signature bit string. decode reads them in that fixed
 * order from a decode buffer and hands each nested element to its own type's decode. encode writes
 * them back last-to-first into an encode buffer, so each length is known before its header is
 * prepended. The explicit flag on both methods decides whether the outer SEQUENCE tag and length
 * are handled here or by an enclosing type.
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

public class CertificationRequest extends Asn1Type {

  public CertificationRequest_certificationRequestInfo certificationRequestInfo;
  public AlgorithmIdentifier signatureAlgorithm;
  public Asn1BitString signature;

  public CertificationRequest() {}

  public CertificationRequest(
      CertificationRequest_certificationRequestInfo certificationRequestInfo,
      AlgorithmIdentifier signatureAlgorithm,
      Asn1BitString signature) {
    this.certificationRequestInfo = certificationRequestInfo;
    this.signatureAlgorithm = signatureAlgorithm;
    this.signature = signature;
  }

  public void init() {
    certificationRequestInfo = null;
    signatureAlgorithm = null;
    signature = null;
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

    // Clears all fields first, so an object reused for a second decode that fails partway holds
    // only fields from the new message.
    init();

    ctxt = new Asn1BerDecodeContext(buf, len);

    // Class 0, constructed form 32 and number 16 make the universal SEQUENCE tag; a missing or
    // different element here stops the decode.
    if (!ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    certificationRequestInfo = new CertificationRequest_certificationRequestInfo();
    certificationRequestInfo.decode(buf, true, lenHolder.value);

    if (!ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    signatureAlgorithm = new AlgorithmIdentifier();
    signatureAlgorithm.decode(buf, true, lenHolder.value);

    if (!ctxt.matchElemTag((short) 0, (short) 0, 3, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    signature = new Asn1BitString();
    signature.decode(buf, true, lenHolder.value);

    // Bytes left inside the SEQUENCE are rejected only when they start with a SEQUENCE or BIT
    // STRING tag, which would mean a repeated or misordered field.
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

    bytesEncoded += signature.encode(buf, true);
    bytesEncoded += signatureAlgorithm.encode(buf, true);
    bytesEncoded += certificationRequestInfo.encode(buf, true);

    if (explicit) {
      bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }

}
