/*
 * Holds a PrivateKeyBlobStruct that is either parsed from encoded bytes or built from raw key
 * data, an algorithm ID and a bit length, and reads its header fields and key data back. The
 * getters return 0 or null unless the blob is loaded and the struct reports itself valid. wipe
 * clears the struct and marks it unloaded, after which getEncoded returns null and toString
 * returns a placeholder. Two blobs are equal when their encoded forms compare equal.
 */
package ru.ZalteVio.JCSP.Key;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;

import ru.ZalteVio.JCP.tools.Array;
import ru.ZalteVio.JCSP.CStructReader.PrivateKeyBlobStruct;
import ru.ZalteVio.JCSP.CStructReader.StructException;

public class PrivateKeyBlob {
  public static final String ERROR_PREFIX = "Wrong PrivateKeyBlob: ";
  
  private PrivateKeyBlobStruct blob = null;
  private boolean loaded = false;
  
  /**
   * A parse failure and a failed length check both raise InvalidKeyException with the same
   * message, so callers cannot tell them apart.
   */
  public PrivateKeyBlob(byte[] bytes) throws InvalidKeyException {
    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
    
    this.blob = new PrivateKeyBlobStruct();

    try {
      this.blob.read(stream);
    }
    catch (StructException e) {
      throw new InvalidKeyException(ERROR_PREFIX + "Wrong key length!");
    }

    if (this.blob.checkLength() == false)
      throw new InvalidKeyException(ERROR_PREFIX + "Wrong key length!");

    this.loaded = true;
  }

  /**
   * Nothing is checked here, so a bad combination only shows later when isValid makes the getters
   * return 0 or null.
   */
  public PrivateKeyBlob(byte[] bytes,
                        int algorithmID,
                        int bitLen) {
    this.blob = new PrivateKeyBlobStruct(bytes,
                                         algorithmID,
                                         bitLen);
    this.loaded = true;
  }

  public int getAlgorithmId() {
    return this.loaded && this.blob.isValid() ? this.blob.header.header.algId.value : 0;
  }

  public int getBitLength() {
    return this.loaded && this.blob.isValid() ? this.blob.header.content.length.value : 0;
  }

  public short getReserved() {
    return this.loaded && this.blob.isValid() ? this.blob.header.header.reserved.value : 0;
  }

  public byte[] getKeyData() {
    return this.loaded && this.blob.isValid() ? this.blob.body.data : null;
  }

  /**
   * A StructException while writing is swallowed, so a write failure also returns null, just as an
   * unloaded blob does.
   */
  public byte[] getEncoded() {
    byte[] bytes = null;
    
    if (this.loaded) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream(0);
    
      try {
        this.blob.write(stream);
        bytes = stream.toByteArray();
      }
      catch (StructException e) {
      }
    }

    return bytes;
  }
  
  public boolean equals(Object obj) {
    boolean is_equal = false;
    
    if (this == obj)
      is_equal = true;
    else {
      if (obj instanceof PrivateKeyBlob) {
        PrivateKeyBlob key_obj = (PrivateKeyBlob) obj;
        
        // Equality is decided on the serialized bytes, so blobs from either constructor match when
        // their encodings are the same.
        is_equal = Array.compare(key_obj.getEncoded(), this.getEncoded()); 
      }
    }

    return is_equal;
  }

  public void wipe() {
    this.blob.clear();
    this.loaded = false;
  }
  
  public String toString() {
    return this.loaded ?
        "reserved: " + Short.toString(this.getReserved()) + "\n" +
        "algorithm: " + Integer.toString(this.getAlgorithmId()) + "\n" +
        "bitLen: " + Integer.toString(this.getBitLength()) + "\n" +
        Array.toHexString(this.getKeyData()) :
        "Must be generated first!";
  }
}
