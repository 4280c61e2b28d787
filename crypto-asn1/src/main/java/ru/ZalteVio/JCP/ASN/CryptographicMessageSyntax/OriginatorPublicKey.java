/*
 * Holds an algorithm identifier and a public-key BIT STRING and converts the pair to and from BER.
 * decode requires both, in that order, inside the bounded content and raises a missing-required
 * error otherwise. encode writes the key, then the algorithm, then an optional SEQUENCE header,
 * and needs both fields non-null.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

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

public class OriginatorPublicKey extends Asn1Type {

  public OriginatorPublicKey() {
  }

  public OriginatorPublicKey(
    AlgorithmIdentifier algorithm, 
    Asn1BitString publicKey 
  ) {
    this.algorithm = algorithm;
    this.publicKey = publicKey;
  }

  /**
   * Resets both fields, so a failed decode into a reused instance keeps no stale key or algorithm.
   */
  public void init() {
    algorithm = null;
    publicKey = null;
  }

  public void decode(
    Asn1BerDecodeBuffer __buf,
    boolean __explicit,
    int __len
  )throws Asn1Exception, IOException {
    int __le1;
    // Explicit decoding consumes the SEQUENCE tag here; implicit decoding takes __len as the
    // content length.
    if (__explicit)
      __le1 = matchTag(__buf, Asn1Tag.SEQUENCE);
    else
      __le1 = __len;

    init();

    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    // decode elements of algorithm (universal SEQUENCE)
    Asn1Tag __tag;
    IntHolder __elemLen = new IntHolder();

    // A missing or misplaced algorithm SEQUENCE stops decoding before the key is read.
    if (__s1.matchElemTag((short) 0, (short) 32, 16, 
      __elemLen, false)) {
      algorithm = new AlgorithmIdentifier();
      algorithm.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // decode elements of publicKey (universal BIT STRING)
    if (__s1.matchElemTag((short) 0, (short) 0, 3, 
      __elemLen, false)) {
      publicKey = new Asn1BitString();
      publicKey.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // A repeated algorithm or key tag after the key is treated as an order error. Unrelated
    // trailing elements are not consumed and raise nothing.
    if (!__s1.expired()) { // A known element after the last one means wrong order
      __tag = __buf.peekTag();
      if (__tag.equals((short) 0, (short) 32, 16)
        || __tag.equals((short) 0, (short) 0, 3))
          throw new Asn1SeqOrderException();
    } // expired()
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;
    // Written in reverse field order. The byte count, for example 5 + 67 = 72, becomes the
    // SEQUENCE length when __explicit is true.
    __bytes += publicKey.encode(__buf, true);
    __bytes += algorithm.encode(__buf, true);

    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);

    return __bytes;
  }

  public AlgorithmIdentifier algorithm;
  public Asn1BitString publicKey;
}
