/*
 * Represents an ASN.1 CHOICE in BER: either a NULL marker (NULLParams) or a
 * GostR3410_2001_PublicKeyParameters SEQUENCE. setElement, called by the setters and the
 * two-argument constructor, fixes the alternative. decode instead selects it from the universal
 * tag in the input, and encode and getElemName both switch on the choiceID so recorded.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Choice;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;

import ru.ZalteVio.JCP.ASN.GostR3410_2001_PKISyntax.GostR3410_2001_PublicKeyParameters;

public class _gost94WithGostR34102001Sign_Type extends Asn1Choice {

  /**
   * Alternative numbers held in choiceID; decode, encode and getElemName all branch on them.
   */
  public static final byte _NULL_ = 1;
  public static final byte _PARAMS = 2;

  public _gost94WithGostR34102001Sign_Type() {
  }

  public _gost94WithGostR34102001Sign_Type(byte which, Asn1Type val) {
    setElement(which, val);
  }

  public String getElemName() {
    String s;

    switch (choiceID) {
      case _NULL_:
        s = "null_";
        break;
      case _PARAMS:
        s = "params";
        break;
      default:
        s = "UNDEFINED";
    }
    return s;
  }

  public void set_null_(NULLParams val) {
    setElement(_NULL_, val);
  }

  public void set_params(GostR3410_2001_PublicKeyParameters val) {
    setElement(_PARAMS, val);
  }

  public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int numBytes)
      throws Asn1Exception, IOException {
    Asn1Tag tag = new Asn1Tag();
    int decodeLen;

    /* Save current buffer position (to reset) */
    buf.mark(8);
    // Reading the tag only chooses the branch; decodeLen passes the content length to the element.
    decodeLen = buf.decodeTagAndLength(tag);
    // Universal primitive tag 5 is the ASN.1 NULL.
    if (tag.equals((short) 0, (short) 0, 0x05)) { // 5
      // The reset lets the element re-read its tag and length, matching the explicit=true decode.
      buf.reset();
      setElement(_NULL_, new NULLParams());
      element.decode(buf, true, decodeLen);
    } else if (tag.equals((short) 0, (short) 32, 0x10)) { // 16
      buf.reset();
      setElement(_PARAMS, new GostR3410_2001_PublicKeyParameters());
      element.decode(buf, true, decodeLen);
    } else {
      throw new Asn1InvalidChoiceOptionException(buf, tag);
    }
  }

  public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
      throws Asn1Exception {
    int bytesEncoded = 0;

    switch (choiceID) {
      case _NULL_:
        // The element writes its own universal tag because the CHOICE adds none; the return value
        // is the byte count.
        bytesEncoded += ((NULLParams) element).encode(buf, true);
        break;
      case _PARAMS:
        bytesEncoded += ((GostR3410_2001_PublicKeyParameters) element).encode(buf, true);
        break;
      default:
        // Thrown for any choiceID besides _NULL_ and _PARAMS, with nothing written.
        throw new Asn1InvalidChoiceOptionException();
    }
    return bytesEncoded;
  }

}
