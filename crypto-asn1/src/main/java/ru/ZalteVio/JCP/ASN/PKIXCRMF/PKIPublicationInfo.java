/*
 * Carries a required action value and an optional list of publication entries, coded as a BER
 * SEQUENCE. decode reads the action under the universal INTEGER tag and then reads the list if the
 * next element is a SEQUENCE. encode writes the list, when present, before the action because the
 * buffer fills from its end. Constructors taking a long wrap it in PKIPublicationInfo_action.
 * Constructors without a list leave pubInfos null, and encode then omits it.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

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

public class PKIPublicationInfo extends Asn1Type {
  // SEQUENCE
  public PKIPublicationInfo_action action;
  public PKIPublicationInfo_pubInfos pubInfos;

  public PKIPublicationInfo() {}
  public PKIPublicationInfo(
    PKIPublicationInfo_action inAction,
    PKIPublicationInfo_pubInfos inPubInfos
    )
  {
    action = inAction;
    pubInfos = inPubInfos;
  }
  public PKIPublicationInfo(
    PKIPublicationInfo_action inAction
    )
  {
    action = inAction;
  }
  public PKIPublicationInfo(
    long inAction,
    PKIPublicationInfo_pubInfos inPubInfos
    )
  {
    action = new PKIPublicationInfo_action (inAction);
    pubInfos = inPubInfos;
  }
  public PKIPublicationInfo(
    long inAction
    )
  {
    action = new PKIPublicationInfo_action (inAction);
  }

  public void init() {
    action = null;
    pubInfos = null;
  }

  public void decode (Asn1BerDecodeBuffer buf, boolean expl, int implicitLen)
    throws Asn1Exception, IOException {

    int seqLen = implicitLen;
    if (expl) {
      seqLen = matchTag (buf, Asn1Tag.SEQUENCE);
    }
    init ();

    Asn1BerDecodeContext context = new Asn1BerDecodeContext (buf, seqLen);
    Asn1Tag tag;
    IntHolder elmLen = new IntHolder ();

    // action is required, so any other first element, or an empty sequence, raises a
    // missing-required error.
    if (context.matchElemTag ((short)0x0000, (short)0x0000,
        0x00000002, elmLen, false)
    ) {
      action = new PKIPublicationInfo_action ();
      action.decode (buf, true, elmLen.value);
    } else {
      throw new Asn1MissingRequiredException (buf);
    }


    // pubInfos is optional, so a non-matching tag here is not an error and the field stays null
    // from init.
    if (context.matchElemTag ((short)0x0000, (short)0x0020,
        0x00000010, elmLen, false)
    ) {
      pubInfos = new PKIPublicationInfo_pubInfos ();
      pubInfos.decode (buf, true, elmLen.value);
    }


    if (context.expired()) {
      // End of sequence reached
      return;
    }

    tag = buf.peekTag ();


    // A second INTEGER or SEQUENCE after the two slots means a repeated field and is rejected;
    // other trailing tags raise nothing here.
    if (tag.equals ((short)0x0000, (short)0x0000, 0x00000002)
    || tag.equals ((short)0x0000, (short)0x0020, 0x00000010)
    ) {
      throw new Asn1SeqOrderException ();
    }
  }

  public int encode (Asn1BerEncodeBuffer buf, boolean expl)
    throws Asn1Exception {
    int explLen = 0;
    int totalLen = 0;

    // pubInfos
    if (pubInfos != null) {
      explLen = pubInfos.encode (buf, true);
      totalLen += explLen;
    }

    // action
    explLen = action.encode (buf, true);
    // action is encoded with no null check, so it must be set before encode.
    totalLen += explLen;

    if (expl) {
      int implLen = totalLen;
      totalLen += buf.encodeTagAndLength (Asn1Tag.SEQUENCE, implLen);
    }
    return totalLen;
  }
}
