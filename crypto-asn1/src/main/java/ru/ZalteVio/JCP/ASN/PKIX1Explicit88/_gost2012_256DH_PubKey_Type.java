/*
 * Holds either an ASN.1 NULL, as NULLParams, or a GostR3410_2012_PublicKeyParameters sequence,
 * chosen by ID 1 or 2. decode reads the next tag, rewinds to it, and has a new object of the
 * matching type decode from there. encode writes the stored element, with its own tag, according
 * to its ID, and any other ID throws. No length bound is checked for either alternative.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import ru.ZalteVio.JCP.ASN.GostR3410_2012_PKISyntax.GostR3410_2012_PublicKeyParameters;

public class _gost2012_256DH_PubKey_Type extends com.solnero.asn1j.runtime.Asn1Choice {
  public static final byte _NULL_ = 1;
  public static final byte _PARAMS = 2;

  public _gost2012_256DH_PubKey_Type() {
  }

  public _gost2012_256DH_PubKey_Type(byte choiceID, com.solnero.asn1j.runtime.Asn1Type element) {
    setElement(choiceID, element);
  }

  public String getElemName() {
    String elemName = "UNDEFINED";

    switch (choiceID) {
    case _NULL_:
      elemName = "null_";
      break;
    case _PARAMS:
      elemName = "params";
      break;
    }

    return elemName;
  }

  public void set_null_(NULLParams value) {
    setElement(_NULL_, value);
  }

  public void set_params(GostR3410_2012_PublicKeyParameters value) {
    setElement(_PARAMS, value);
  }

  public void decode(com.solnero.asn1j.runtime.Asn1BerDecodeBuffer true_buf, boolean explicit, int totalLength) throws com.solnero.asn1j.runtime.Asn1Exception,
      java.io.IOException {
    com.solnero.asn1j.runtime.Asn1Tag tag = new com.solnero.asn1j.runtime.Asn1Tag();

    true_buf.mark(8);
    int a_length = true_buf.decodeTagAndLength(tag);
    // Only two tags match: universal 5 in primitive form (NULL) and universal 16 in constructed
    // form (SEQUENCE); anything else raises the invalid-option exception with the buffer past the
    // tag and length.
    if (tag.equals((short) 0, (short) 0, 5)) {
      true_buf.reset();
      NULLParams _null_ = new NULLParams();
      setElement(_NULL_, _null_);
      element.decode(true_buf, true, a_length);
    }
    else if (tag.equals((short) 0, (short) 32, 16)) {
      true_buf.reset();
      GostR3410_2012_PublicKeyParameters params = new GostR3410_2012_PublicKeyParameters();
      setElement(_PARAMS, params);
      element.decode(true_buf, true, a_length);
    }
    else {
      throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException(true_buf, tag);
    }
  }

  public int encode(com.solnero.asn1j.runtime.Asn1BerEncodeBuffer _alloc_buf, boolean explicit) throws com.solnero.asn1j.runtime.Asn1Exception {
    int size = 0;

    switch (choiceID) {
    case _NULL_:
      // Relies on the stored element's class matching its ID, which the setters and decode ensure
      // but the two-argument constructor does not.
      size += ((NULLParams)getElement()).encode(_alloc_buf, true);
      break;
    case _PARAMS:
      size += ((GostR3410_2012_PublicKeyParameters)getElement()).encode(_alloc_buf, true);
      break;
    default:
      throw new com.solnero.asn1j.runtime.Asn1InvalidChoiceOptionException();
    }

    return size;
  }

}
