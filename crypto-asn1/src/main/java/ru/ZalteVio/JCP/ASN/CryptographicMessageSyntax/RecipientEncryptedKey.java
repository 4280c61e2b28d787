/*
 * Pairs a key-agreement recipient identifier with an encrypted key and converts them to and from
 * BER. decode first checks that content remains, then accepts the identifier as either a SEQUENCE
 * or a constructed [0], then requires an OCTET STRING. encode writes the key, then the identifier,
 * then an optional SEQUENCE header, so both fields must be non-null.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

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

public class RecipientEncryptedKey extends Asn1Type {

  public RecipientEncryptedKey() {
  }

  public RecipientEncryptedKey(
    KeyAgreeRecipientIdentifier rid, 
    EncryptedKey encryptedKey 
  ){
    this.rid = rid;
    this.encryptedKey = encryptedKey;
  }

  /**
   * Wraps raw key bytes in EncryptedKey; rid is kept as passed.
   */
  public RecipientEncryptedKey(KeyAgreeRecipientIdentifier rid, byte[] encryptedKey ) {
    this.rid = rid;
    this.encryptedKey = new EncryptedKey(encryptedKey);
  }
  
  public void init() {
    rid = null;
    encryptedKey = null;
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

    // Clears both fields before reading, so a failure leaves no value from an earlier decode.
    init();

    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    // decode elements of rid
    Asn1Tag __tag;
    IntHolder __elemLen = new IntHolder();

    // An empty record fails here, before any tag is peeked.
    if (__s1.expired())
      throw new Asn1MissingRequiredException(__buf); // Required element missing

    // universal SEQUENCE or constructed [0]
    __tag = __buf.peekTag();
    // The tag is peeked, not consumed, because the identifier has two accepted forms and
    // KeyAgreeRecipientIdentifier.decode reads the tag itself.
    if (__tag.equals((short) 0, (short) 32, 16)
     || __tag.equals((short) 128, (short) 32, 0)) {
      rid = new KeyAgreeRecipientIdentifier();
      rid.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // decode elements of encryptedKey (universal OCTET STRING)
    if (__s1.matchElemTag((short) 0, (short) 0, 4, 
      __elemLen, false)) {
      encryptedKey = new EncryptedKey();
      encryptedKey.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // A second OCTET STRING after the key is reported as out of order; other trailing tags are
    // left unread.
    if (!__s1.expired()) { // A known element after the last one means wrong order
      __tag = __buf.peekTag();
      if (__tag.equals((short) 0, (short) 0, 4))
          throw new Asn1SeqOrderException();
    } // expired()
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;
    // Reverse of decode order: the key is written before the identifier, which keeps the
    // identifier first in the record.
    __bytes += encryptedKey.encode(__buf, true);
    __bytes += rid.encode(__buf, true);

    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);

    return __bytes;
  }

  public KeyAgreeRecipientIdentifier rid;
  public EncryptedKey encryptedKey;
}
