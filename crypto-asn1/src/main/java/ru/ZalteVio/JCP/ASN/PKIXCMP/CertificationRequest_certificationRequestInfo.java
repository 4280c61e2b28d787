/*
 * Holds the body of a certificate request, decoded and encoded as one BER SEQUENCE in this order:
 * a version integer, a subject name, subject public key info and an attribute set. decode walks
 * the elements with a decode context bounded by the SEQUENCE length and throws on any missing one,
 * so all four are required. encode writes the fields last-to-first, so each length is known before
 * its tag is prepended. It returns the total byte count for the enclosing CertificationRequest to
 * add to its own.
 */
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.PKIX1Explicit88.Name;

public class CertificationRequest_certificationRequestInfo extends Asn1Type {

  public Asn1Integer version;
  public Name subject;
  public CertificationRequest_certificationRequestInfo_subjectPublicKeyInfo subjectPublicKeyInfo;
  public _SetOfAttribute attributes;

  public CertificationRequest_certificationRequestInfo() {}

  public CertificationRequest_certificationRequestInfo(
      Asn1Integer version,
      Name subject,
      CertificationRequest_certificationRequestInfo_subjectPublicKeyInfo subjectPublicKeyInfo,
      _SetOfAttribute attributes) {
    this.version = version;
    this.subject = subject;
    this.subjectPublicKeyInfo = subjectPublicKeyInfo;
    this.attributes = attributes;
  }

  /**
   * Convenience form that wraps a plain long version number in an Asn1Integer.
   */
  public CertificationRequest_certificationRequestInfo(
      long version,
      Name subject,
      CertificationRequest_certificationRequestInfo_subjectPublicKeyInfo subjectPublicKeyInfo,
      _SetOfAttribute attributes) {
    this.version = new Asn1Integer(version);
    this.subject = subject;
    this.subjectPublicKeyInfo = subjectPublicKeyInfo;
    this.attributes = attributes;
  }

  public void init() {
    version = null;
    subject = null;
    subjectPublicKeyInfo = null;
    attributes = null;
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

    // Number 2 in the universal class is the INTEGER tag for the version.
    if (!ctxt.matchElemTag((short) 0, (short) 0, 2, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    version = new Asn1Integer();
    version.decode(buf, true, lenHolder.value);

    if (!ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    subject = new Name();
    subject.decode(buf, true, lenHolder.value);

    if (!ctxt.matchElemTag((short) 0, (short) 32, 16, lenHolder, false))
      throw new Asn1MissingRequiredException(buf);
    subjectPublicKeyInfo = new CertificationRequest_certificationRequestInfo_subjectPublicKeyInfo();
    subjectPublicKeyInfo.decode(buf, true, lenHolder.value);

    // attributes are tagged as implicit [0]
    if (!ctxt.matchElemTag((short) 128, (short) 32, 0, lenHolder, true))
      throw new Asn1MissingRequiredException(buf);
    attributes = new _SetOfAttribute();
    // explicit is false because the [0] tag already matched stands in place of the SET tag, so the
    // set decodes its contents directly with the matched length.
    attributes.decode(buf, false, lenHolder.value);

    // Trailing content is an order error only if it repeats one of this sequence's own element
    // tags.
    if (!ctxt.expired()) {
      tag = buf.peekTag();
      if (tag.equals((short) 0, (short) 0, 2)
          || tag.equals((short) 0, (short) 32, 16)
          || tag.equals((short) 128, (short) 32, 0))
        throw new Asn1SeqOrderException();
    }
  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
       throws Asn1Exception {
    int bytesEncoded = 0;
    int len;

    // The attributes are encoded without their SET tag and then prefixed with a constructed
    // context tag [0]; for example 20 content bytes get the two-byte header 0xA0 0x14, adding 22
    // in all.
    len = attributes.encode(buf, false);
    bytesEncoded += len;
    bytesEncoded += buf.encodeTagAndLength((short) 128, (short) 32, 0, len);
    bytesEncoded += subjectPublicKeyInfo.encode(buf, true);
    bytesEncoded += subject.encode(buf, true);
    bytesEncoded += version.encode(buf, true);

    if (explicit) {
      bytesEncoded += buf.encodeTagAndLength(Asn1Tag.SEQUENCE, bytesEncoded);
    }
    return bytesEncoded;
  }
}
