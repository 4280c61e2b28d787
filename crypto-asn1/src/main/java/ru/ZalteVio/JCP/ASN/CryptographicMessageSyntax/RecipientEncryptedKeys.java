/*
 * Holds a SEQUENCE OF RecipientEncryptedKey as a plain array and converts it to and from BER.
 * decode reads elements until the bounded content is used up, then copies them into a new array in
 * arrival order. encode writes the array from last to first, then an optional SEQUENCE header.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class RecipientEncryptedKeys extends Asn1Type {

  public RecipientEncryptedKeys() {
  }

  /**
   * Creates an array of count null slots, and each slot must be filled before encode.
   */
  public RecipientEncryptedKeys(int count) {
    elements = new RecipientEncryptedKey[count];
  }

  public RecipientEncryptedKeys(RecipientEncryptedKey[] elements) {
    this.elements = elements;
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

    LinkedList __l1 = new LinkedList();

    // Decode sequence elements
    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    // Empty content yields a zero-length array. Each element is decoded with explicit true, so it
    // reads its own SEQUENCE tag.
    while (!__s1.expired()) {
      RecipientEncryptedKey __e1 = new RecipientEncryptedKey();
      __e1.decode(__buf, true, 0);
      __l1.add(__e1);
    }

    elements = new RecipientEncryptedKey[__l1.size()];
    __l1.toArray(elements);
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;
    // Encode elements in reverse order
    for (int i = (elements.length - 1); i >= 0; i--) {
      __bytes += elements[i].encode(__buf, true);
    }

    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);

    return __bytes;
  }

  public RecipientEncryptedKey[ ] elements;
}
