/*
 * Maps a certificate, a SEQUENCE of the to-be-signed part, the signature algorithm and the
 * signature bits, to and from BER. decode requires all three in that order and hands each to its
 * own type. AlgorithmIdentifier.decode performs its own table lookup for the parameters. encode
 * writes the three in reverse into a back-filled buffer and adds the outer SEQUENCE header when
 * asked.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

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

/**
 * A Certificate.
 **/

public class Certificate extends Asn1Type {

  public TBSCertificate tbsCertificate;
  public AlgorithmIdentifier signatureAlgorithm;
  public Asn1BitString signature;

  public Certificate() { }

  public Certificate(TBSCertificate tbsCertificate,
                     AlgorithmIdentifier signatureAlgorithm,
                     Asn1BitString signature) {
    this.tbsCertificate = tbsCertificate;
    this.signatureAlgorithm = signatureAlgorithm;
    this.signature = signature;
  }

  public void init() {
    tbsCertificate = null;
    signatureAlgorithm = null;
    signature = null;
  }

  public void decode(Asn1BerDecodeBuffer _aBuf, boolean _expTag, int _expTagLen)
         throws Asn1Exception, IOException
  {

    int _totLen = _expTag ? matchTag(_aBuf, Asn1Tag.SEQUENCE) : _expTagLen;
    init();

    Asn1BerDecodeContext _bContext = new Asn1BerDecodeContext(_aBuf, _totLen);

    IntHolder _tlen = new IntHolder();

    // Universal class, constructed (0x20), number 16, which is a SEQUENCE. The same check guards
    // the signature algorithm below.
    if (!_bContext.matchElemTag((short)0x00, (short)0x20, 0x10, _tlen, false))
      throw new Asn1MissingRequiredException(_aBuf);

    tbsCertificate = new TBSCertificate();
    tbsCertificate.decode(_aBuf, true, _tlen.value);

    if (!_bContext.matchElemTag((short)0x00, (short)0x20, 0x10, _tlen, false))
      throw new Asn1MissingRequiredException(_aBuf);

    signatureAlgorithm = new AlgorithmIdentifier();
    signatureAlgorithm.decode(_aBuf, true, _tlen.value);

    // The signature must be universal primitive tag 3, BIT STRING.
    if (!_bContext.matchElemTag((short)0x00, (short)0x00, 0x03, _tlen, false))
      throw new Asn1MissingRequiredException(_aBuf);

    signature = new Asn1BitString();
    signature.decode(_aBuf, true, _tlen.value);

    // Leftover content whose tag matches any of the three fields is an ordering error. Other
    // trailing data is not rejected here.
    if (!_bContext.expired()) {
      Asn1Tag _curTag = _aBuf.peekTag();
      if (_curTag.equals((short)0x00, (short)0x20, 0x10) ||
          _curTag.equals((short)0x00, (short)0x00, 0x03))
        throw new Asn1SeqOrderException();
    }

  }

  public int encode(Asn1BerEncodeBuffer _aBuf, boolean _explicit)
         throws Asn1Exception
  {

    int _totLen = 0;

    // Written in reverse field order. For example, if the signature encodes to 67 bytes, the
    // algorithm to 12 and the to-be-signed part to 300, _totLen is 379 before the outer header is
    // added.
    _totLen += signature.encode(_aBuf, true);
    _totLen += signatureAlgorithm.encode(_aBuf, true);
    _totLen += tbsCertificate.encode(_aBuf, true);

    if (_explicit)
      _totLen += _aBuf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totLen);

    return _totLen;
  }

}
