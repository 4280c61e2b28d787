/*
 * Encodes and decodes a certified key pair as a BER SEQUENCE. Its first element is a required
 * CHOICE, followed by an optional private key under context tag [0] and optional publication info
 * under context tag [1]. decode leaves an absent optional field null, and encode writes a field
 * only when it is non-null, so the one-argument constructor yields a pair with just the
 * certificate choice. Encoding runs from the last field to the first so each context tag can be
 * prefixed once its content length is known.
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

import ru.ZalteVio.JCP.ASN.PKIXCRMF.EncryptedValue;
import ru.ZalteVio.JCP.ASN.PKIXCRMF.PKIPublicationInfo;

public class CertifiedKeyPair extends Asn1Type {

  public CertOrEncCert certOrEncCert;
  public EncryptedValue privateKey;
  public PKIPublicationInfo publicationInfo;

  public CertifiedKeyPair() {}

  public CertifiedKeyPair(
      CertOrEncCert certOrEncCert,
      EncryptedValue privateKey,
      PKIPublicationInfo publicationInfo) {
    this.certOrEncCert = certOrEncCert;
    this.privateKey = privateKey;
    this.publicationInfo = publicationInfo;
  }

  public CertifiedKeyPair(
      CertOrEncCert certOrEncCert) {
    this.certOrEncCert = certOrEncCert;
  }

  public void init() {
    certOrEncCert = null;
    privateKey = null;
    publicationInfo = null;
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

    // An empty SEQUENCE cannot hold the required CHOICE, so decoding fails before any tag is read.
    if (ctxt.expired())
      throw new Asn1MissingRequiredException(buf);

    // the CHOICE must start with one of its context tags [0] or [1]
    tag = buf.peekTag();
    if (!tag.equals((short) 128, (short) 32, 0)
        && !tag.equals((short) 128, (short) 32, 1))
      throw new Asn1MissingRequiredException(buf);

    // The CHOICE tag was only peeked, not consumed, so CertOrEncCert reads it itself.
    certOrEncCert = new CertOrEncCert();
    certOrEncCert.decode(buf, true, lenHolder.value);

    // Each optional element is decoded only when its context tag comes next; since [0] is checked
    // before [1], the two must appear in that order.
    if (ctxt.matchElemTag((short) 128, (short) 32, 0, lenHolder, true)) {
      privateKey = new EncryptedValue();
      privateKey.decode(buf, true, lenHolder.value);
    }

    if (ctxt.matchElemTag((short) 128, (short) 32, 1, lenHolder, true)) {
      publicationInfo = new PKIPublicationInfo();
      publicationInfo.decode(buf, true, lenHolder.value);
    }

    // A [0] or [1] still left after both optional checks means a duplicate or a [0] placed after
    // [1], which is an order error.
    if (!ctxt.expired()) {
      tag = buf.peekTag();
      if (tag.equals((short) 128, (short) 32, 0)
          || tag.equals((short) 128, (short) 32, 1))
        throw new Asn1SeqOrderException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
       throws Asn1Exception {
    int bytesEncoded = 0;
    int len;

    if (publicationInfo != null) {
      len = publicationInfo.encode(buf, true);
      bytesEncoded += len;
      bytesEncoded += buf.encodeTagAndLength((short) 128, (short) 32, 1, len);
    }

    if (privateKey != null) {
      len = privateKey.encode(buf, true);
      bytesEncoded += len;
      bytesEncoded += buf.encodeTagAndLength((short) 128, (short) 32, 0, len);
    }

    // certOrEncCert is required and must be set before encoding.
    bytesEncoded += certOrEncCert.encode(buf, true);

    if (explicit) {
      bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }


}
