/*
 * Holds two optional parts and converts them to and from BER: a certificate set under [0] and
 * revocation lists under [1]. decode takes each part only when its context tag comes next, and
 * leaves the field null otherwise. encode writes whichever parts are non-null, crls before certs,
 * then an optional SEQUENCE header. An empty record is legal: both fields stay null and encode
 * emits only the header, or nothing at all.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class OriginatorInfo extends Asn1Type {

  public OriginatorInfo() {
  }

  public OriginatorInfo(
    CertificateSet certs, 
    CertificateRevocationLists crls 
  ) {
    this.certs = certs;
    this.crls = crls;
  }

  public void init() {
    certs = null;
    crls = null;
  }

  public void decode(
    Asn1BerDecodeBuffer __buf,
    boolean __explicit,
    int __len
  )throws Asn1Exception, IOException {
    int __le1;
    if (__explicit)
      __le1 = matchTag(__buf, Asn1Tag.SEQUENCE);
    else
      __le1 = __len;

    init();

    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    // decode elements of certs (constructed [0])
    Asn1Tag __tag;
    IntHolder __elemLen = new IntHolder();

    // The [0] tag replaces CertificateSet's own tag, so the body is decoded with explicit false
    // and the length of the matched element.
    if (__s1.matchElemTag((short) 128, (short) 32, 0, 
      __elemLen, true)) {
      certs = new CertificateSet();
      certs.decode(__buf, false, __elemLen.value);
    }

    // decode elements of crls (constructed [1])
    if (__s1.matchElemTag((short) 128, (short) 32, 1, 
      __elemLen, true)) {
      crls = new CertificateRevocationLists();
      crls.decode(__buf, false, __elemLen.value);
    }

    // A [0] or [1] left after both optional parts means a part repeated or came out of order, so
    // it is rejected. Other trailing tags are ignored.
    if (!__s1.expired()) { // A known element after the last one means wrong order
      __tag = __buf.peekTag();
      if (__tag.equals((short) 128, (short) 32, 0)
        || __tag.equals((short) 128, (short) 32, 1))
          throw new Asn1SeqOrderException();
    } // expired()
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;
    if (crls != null) {
      // __bytes1 counts only the body, so the [1] header can carry its length. With a 40-byte
      // body, both the header bytes and the 40 are added to __bytes.
      int __bytes1 = 0;
      __bytes1 += crls.encode(__buf, false);

      __bytes += __buf.encodeTagAndLength((short) 128, (short) 32, 1, __bytes1);

      __bytes += __bytes1;
    }

    if (certs != null) {
      int __bytes1 = 0;
      __bytes1 += certs.encode(__buf, false);

      __bytes += __buf.encodeTagAndLength((short) 128, (short) 32, 0, __bytes1);

      __bytes += __bytes1;
    }

    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);

    return __bytes;
  }

  public CertificateSet certs;
  public CertificateRevocationLists crls;
}
