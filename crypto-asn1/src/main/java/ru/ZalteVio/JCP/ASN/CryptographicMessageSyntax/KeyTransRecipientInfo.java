/*
 * Holds a four-field record and converts it to and from BER: a version, a recipient identifier, a
 * key-encryption algorithm and an encrypted key. decode reads the four fields in that fixed order
 * from bounded content and fails when any of them is absent. encode writes the fields last to
 * first and then optionally wraps them in a SEQUENCE header. The public fields are the shared
 * state: decode replaces them and encode reads them, so all four must be non-null before encode is
 * called.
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

public class KeyTransRecipientInfo extends Asn1Type {

  public KeyTransRecipientInfo() {
  }

  public KeyTransRecipientInfo(
    CMSVersion version, 
    RecipientIdentifier rid, 
    KeyEncryptionAlgorithmIdentifier keyEncryptionAlgorithm, 
    EncryptedKey encryptedKey 
  ) {
    this.version = version;
    this.rid = rid;
    this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
    this.encryptedKey = encryptedKey;
  }

  /**
   * Wraps a raw version number in CMSVersion and raw key bytes in EncryptedKey; rid and the
   * algorithm are stored as given.
   */
  public KeyTransRecipientInfo(
    long version, 
    RecipientIdentifier rid, 
    KeyEncryptionAlgorithmIdentifier keyEncryptionAlgorithm, 
    byte[] encryptedKey 
  ) {
    this.version = new CMSVersion(version);
    this.rid = rid;
    this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
    this.encryptedKey = new EncryptedKey(encryptedKey);
  }

  /**
   * Clears every field, so a decode into a reused object that fails partway cannot leave values
   * from an earlier message.
   */
  public void init() {
    version = null;
    rid = null;
    keyEncryptionAlgorithm = null;
    encryptedKey = null;
  }

  public void decode(
    Asn1BerDecodeBuffer __buf,
    boolean __explicit,
    int __len
  )throws Asn1Exception, IOException {
    // With explicit tagging the outer SEQUENCE tag is read here and its content length is used.
    // Otherwise the caller has already consumed the tag and passes the content length in __len.
    int __le1;
    if (__explicit)
      __le1 = matchTag(__buf, Asn1Tag.SEQUENCE);
    else
      __le1 = __len;

    init();

    // Element reads below are limited to the __le1 bytes of this record, which is what lets
    // expired() report that the content has run out.
    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    // decode elements of version
    Asn1Tag __tag;
    IntHolder __elemLen = new IntHolder();

    // universal INTEGER
    if (__s1.matchElemTag((short) 0, (short) 0, 2, 
      __elemLen, false)) {
      version = new CMSVersion();
      version.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // decode elements of rid
    if (__s1.expired())
      throw new Asn1MissingRequiredException(__buf); // Required element missing

    // universal SEQUENCE or primitive [0]
    __tag = __buf.peekTag();
    // The identifier may arrive as either a SEQUENCE or a primitive [0]. So the tag is only peeked
    // here, and RecipientIdentifier.decode consumes it.
    if (__tag.equals((short) 0, (short) 32, 16)
      || __tag.equals((short) 128, (short) 0, 0)) {
      rid = new RecipientIdentifier();
      rid.decode(__buf, true, __elemLen.value);
    }
    else
      throw new Asn1MissingRequiredException(__buf);

    // decode elements of keyEncryptionAlgorithm
    if (__s1.matchElemTag((short) 0, (short) 32, 16, 
      __elemLen, false)) {
      keyEncryptionAlgorithm = new KeyEncryptionAlgorithmIdentifier();
      keyEncryptionAlgorithm.decode(__buf, true, __elemLen.value);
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

    // Leftover content whose tag matches one of this record's field tags is rejected as out of
    // order. Content with any other tag is left unread without error.
    if (!__s1.expired()) { // A known element after the last one means wrong order
      __tag = __buf.peekTag();
      if (__tag.equals((short) 0, (short) 0, 2)
        || __tag.equals((short) 0, (short) 32, 16)
        || __tag.equals((short) 0, (short) 0, 4))
          throw new Asn1SeqOrderException();
    } // expired()
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;
    // Fields go out in reverse of their decode order. Keep encryptedKey first and version last
    // when changing the record, or the emitted field order changes.
    __bytes += encryptedKey.encode(__buf, true);
    __bytes += keyEncryptionAlgorithm.encode(__buf, true);
    __bytes += rid.encode(__buf, true);
    __bytes += version.encode(__buf, true);

    // __bytes here is the content length, for example 3 + 12 + 15 + 34 = 64 bytes of fields, which
    // becomes the SEQUENCE length. The returned total then also counts that header.
    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SEQUENCE, __bytes);

    return __bytes;
  }

  public CMSVersion version;
  public RecipientIdentifier rid;
  public KeyEncryptionAlgorithmIdentifier keyEncryptionAlgorithm;
  public EncryptedKey encryptedKey;
}
