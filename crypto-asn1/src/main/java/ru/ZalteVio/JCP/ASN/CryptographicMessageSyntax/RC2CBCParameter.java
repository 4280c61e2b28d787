/*
 * Holds an integer parameter version and an octet-string IV and converts them to and from BER.
 * decode reads the INTEGER and then the OCTET STRING, and encode writes them in reverse order
 * before an optional SEQUENCE header. Both fields are required by decode and dereferenced by
 * encode.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class RC2CBCParameter extends Asn1Type {

  public RC2CBCParameter() {
  }

  public RC2CBCParameter(
    Asn1Integer rc2ParameterVersion, 
    Asn1OctetString iv 
  ) {
    this.rc2ParameterVersion = rc2ParameterVersion;
    this.iv = iv;
  }

  /**
   * Wraps a raw long in Asn1Integer and raw IV bytes in Asn1OctetString.
   */
  public RC2CBCParameter(long rc2ParameterVersion, byte[] iv) {
    this.rc2ParameterVersion = new Asn1Integer(rc2ParameterVersion);
    this.iv = new Asn1OctetString(iv);
  }

  /**
   * Resets both fields, so a decode that fails partway leaves nothing from a prior message.
   */
  public void init() {
    rc2ParameterVersion = null;
    iv = null;
  }

  public void decode(
    Asn1BerDecodeBuffer __buf,
    boolean __explicit,
    int __len
  )throws Asn1Exception, IOException {
    int __le1;
    // Explicit decoding reads the SEQUENCE tag here; otherwise __len is the content length already
    // known to the caller.
    if (__explicit)
      __le1 = matchTag(__buf, Asn1Tag.SEQUENCE);
    else
      __le1 = __len;

    init();

    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    // decode elements of rc2ParameterVersion (universal INTEGER)
    Asn1Tag __tag;
    IntHolder __elemLen = new IntHolder();

    // A missing version INTEGER ends decoding with a missing-required error before the IV is
    // looked at.
    if (__s1.matchElemTag((short) 0, (short) 0, 2, 
      __elemLen, false)) {
      rc2ParameterVersion = new Asn1Integer();
      rc2ParameterVersion.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // decode elements of iv (universal OCTET STRING)
    if (__s1.matchElemTag((short) 0, (short) 0, 4, 
      __elemLen, false)) {
      iv = new Asn1OctetString();
      iv.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // A second INTEGER or OCTET STRING after the IV is an order error; other trailing tags pass
    // silently.
    if (!__s1.expired()) { // A known element after the last one means wrong order
      __tag = __buf.peekTag();
      if (__tag.equals((short) 0, (short) 0, 2)
        || __tag.equals((short) 0, (short) 0, 4))
          throw new Asn1SeqOrderException();
    } // expired()
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;
    // The IV goes first and the version second, the reverse of decode order. For example, a
    // 10-byte IV element plus a 3-byte version element give 13, the SEQUENCE length.
    __bytes += iv.encode(__buf, true);
    __bytes += rc2ParameterVersion.encode(__buf, true);

    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);

    return __bytes;
  }

  public Asn1Integer rc2ParameterVersion;
  public Asn1OctetString iv;
}
