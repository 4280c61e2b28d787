/*
 * Pairs a required object identifier with an optional open-type attribute value and converts them
 * to and from BER. decode reads the identifier, then treats whatever element follows, if any, as
 * the attribute without checking its tag. encode writes the attribute only when it is set, then
 * the identifier, then an optional SEQUENCE header. Constructors accept the identifier either as
 * an Asn1ObjectIdentifier or as an int array, with or without the attribute.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1OpenType;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class OtherKeyAttribute extends Asn1Type {

  public OtherKeyAttribute() {
  }

  public OtherKeyAttribute(
    Asn1ObjectIdentifier keyAttrId, 
    Asn1OpenType keyAttr 
  ) {
    this.keyAttrId = keyAttrId;
    this.keyAttr = keyAttr;
  }

  /**
   * Leaves keyAttr null, so encode emits the identifier alone.
   */
  public OtherKeyAttribute(
    Asn1ObjectIdentifier keyAttrId
  ) {
    this.keyAttrId = keyAttrId;
  }

   public OtherKeyAttribute(
    int[] keyAttrId,
    Asn1OpenType keyAttr) {
     this.keyAttrId = new Asn1ObjectIdentifier(keyAttrId);
     this.keyAttr = keyAttr;
   }
   
   public OtherKeyAttribute(
    int[] keyAttrId) {
     // The int array becomes the identifier's component values through Asn1ObjectIdentifier.
     this.keyAttrId = new Asn1ObjectIdentifier(keyAttrId);
   }
   
   public void init() {
    keyAttrId = null;
    keyAttr = null;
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

    // Clears both fields first. When no attribute follows the identifier, keyAttr therefore stays
    // null instead of keeping an earlier value.
    init();

    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    // decode elements of keyAttrId (universal OBJECT IDENTIFIER)
    Asn1Tag __tag;
    IntHolder __elemLen = new IntHolder();

    if (__s1.matchElemTag((short) 0, (short) 0, 6, 
      __elemLen, false)) {
      keyAttrId = new Asn1ObjectIdentifier();
      keyAttrId.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // decode elements of keyAttr
    if (!__s1.expired()) {
      keyAttr = new Asn1OpenType();
      keyAttr.decode(__buf, true, 0);
    }

    // Only a second OBJECT IDENTIFIER after the attribute is reported as out of order.
    if (!__s1.expired()) { // A known element after the last one means wrong order
      __tag = __buf.peekTag();
      if (__tag.equals((short) 0, (short) 0, 6))
          throw new Asn1SeqOrderException();
    } // expired()
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;
    // A null keyAttr is skipped, but keyAttrId has no such check and must be set before encoding.
    if (keyAttr != null)
      __bytes += keyAttr.encode(__buf, true);
    __bytes += keyAttrId.encode(__buf, true);

    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);

    return __bytes;
  }

  public Asn1ObjectIdentifier keyAttrId;
  public Asn1OpenType keyAttr;
}
