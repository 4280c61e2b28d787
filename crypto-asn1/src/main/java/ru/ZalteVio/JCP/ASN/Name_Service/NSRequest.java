/*
 * Represents a BER SEQUENCE of two required SEQUENCE-tagged fields, NSRequestInformation then
 * NSData, plus an optional GeneralName in a constructed [0] wrapper. decode resets all three
 * through init(), matches the required pair strictly in order, and accepts the identifier only
 * after them. encode writes in the opposite order (identifier when non-null, then nsData, then
 * requestInformation) and wraps the result in a SEQUENCE header when p_explicit is true. The
 * two-argument constructor omits the identifier, so such an object encodes without [0].
 */
package ru.ZalteVio.JCP.ASN.Name_Service;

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

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralName;

public class NSRequest extends Asn1Type
{


  public NSRequestInformation requestInformation;
  public NSData nsData;
  public GeneralName transactionIdentifier;


  public NSRequest() {
  }


  public NSRequest
    (
      NSRequestInformation new_requestInformation,
      NSData new_nsData,
      GeneralName new_transactionIdentifier
    )
  {
    requestInformation = new_requestInformation;
    nsData = new_nsData;
    transactionIdentifier = new_transactionIdentifier;
  }


  public NSRequest
    (
      NSRequestInformation new_requestInformation,
      NSData new_nsData
    )
  {
    requestInformation = new_requestInformation;
    nsData = new_nsData;
  }


  public void init() {
    requestInformation = null;
    nsData = null;

    transactionIdentifier = null;

  }


  @Override
  public void decode
    (
      Asn1BerDecodeBuffer p_buf,
      boolean p_explicit,
      int p_content_len
    )
      throws Asn1Exception,
      IOException
  {
    int     content_len = (p_explicit)?
      matchTag(p_buf, Asn1Tag.SEQUENCE):p_content_len;
    init();
    Asn1BerDecodeContext lv_context =
      new Asn1BerDecodeContext(p_buf, content_len);

    IntHolder lv_lh = new IntHolder();

    // Both required fields carry the same universal SEQUENCE tag, so only position tells them
    // apart: the first match becomes requestInformation and the second nsData.
    if (lv_context.matchElemTag( (short) 0
                                 , (short) 32, 16,
                                 lv_lh, false))
    { requestInformation = new NSRequestInformation();requestInformation.decode(p_buf, true, lv_lh.value);}
    else
    { throw new Asn1MissingRequiredException(p_buf);}

    if (lv_context.matchElemTag( (short) 0
                                 , (short) 32, 16,
                                 lv_lh, false))
    { nsData = new NSData();nsData.decode(p_buf, true, lv_lh.value);}
    else
    { throw new Asn1MissingRequiredException(p_buf);}

    // The identifier is read only after both required fields have matched. When [0] is missing,
    // the field keeps the null set by init().
    if(lv_context.matchElemTag( (short) 128
                                , (short) 32, 0, lv_lh, true))
    { transactionIdentifier = new GeneralName(); transactionIdentifier.decode(p_buf,false, lv_lh.value);}

    // For example, a third SEQUENCE after nsData fails the [0] match, leaves the context
    // unexpired, and peeks as SEQUENCE, so Asn1SeqOrderException is thrown.
    if (!lv_context.expired())
    {
      Asn1Tag lv_tag = p_buf.peekTag();
      if(lv_tag.equals((short) 0
                       , (short) 32, 16)      ||
         lv_tag.equals((short) 128
                       , (short) 32, 0)
         )
      { throw new Asn1SeqOrderException();
      }
    }


  }


  @Override
  public int encode
    (
      Asn1BerEncodeBuffer p_buf,
      boolean p_explicit
    )
      throws Asn1Exception
  {
    int len = 0;
    int cumul_len = 0;


    if(transactionIdentifier != null)
    {
      cumul_len += len = transactionIdentifier.encode(p_buf, false);
      cumul_len += p_buf.encodeTagAndLength((short) 128
                                            , (short) 32, 0, len);
    }


    // nsData and requestInformation have no null checks and write their own SEQUENCE tags, so both
    // must be set. Their sizes join cumul_len, which becomes the outer header length.
    cumul_len += len = nsData.encode(p_buf, true);


    cumul_len += len = requestInformation.encode(p_buf, true);


    if (p_explicit)
    {
      cumul_len +=
        p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, cumul_len);
      return(cumul_len);
    }
    return(cumul_len);
  }
}
