/*
 * Encodes and decodes a BER SEQUENCE of a required PKIStatusInfo followed by an optional
 * GeneralName in a constructed [0] wrapper. decode clears both fields via init(), requires the
 * status SEQUENCE, then takes the identifier only if [0] comes next. encode writes the identifier
 * first when it is non-null and the status after it, which suits the reverse-order output. The
 * single-argument constructor leaves the identifier null, and encode treats that as absent.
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
import ru.ZalteVio.JCP.ASN.PKIXCMP.PKIStatusInfo;

public class NSErrorNotice extends Asn1Type
{


  public PKIStatusInfo transactionStatus;
  public GeneralName transactionIdentifier;


  public NSErrorNotice()
  {
  }


  public NSErrorNotice
    (
      PKIStatusInfo new_transactionStatus,
      GeneralName new_transactionIdentifier
    )
  {
    transactionStatus = new_transactionStatus;
    transactionIdentifier = new_transactionIdentifier;
  }


  public NSErrorNotice
    (PKIStatusInfo new_transactionStatus)
  {
    transactionStatus = new_transactionStatus;
  }


  public void init()
  {
    transactionStatus = null;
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

    // PKIStatusInfo is recognised by the universal constructed SEQUENCE tag and decoded with
    // explicit true. Its absence throws Asn1MissingRequiredException.
    if (lv_context.matchElemTag( (short) 0
                                 , (short) 32, 16,
                                 lv_lh, false))
    { transactionStatus = new PKIStatusInfo();transactionStatus.decode(p_buf, true, lv_lh.value);}
    else
    { throw new Asn1MissingRequiredException(p_buf);}

    // GeneralName gets p_explicit false and the length from the [0] header, so it decodes only
    // what lies inside that wrapper. Without [0], transactionIdentifier stays null from init().
    if(lv_context.matchElemTag( (short) 128
                                , (short) 32, 0, lv_lh, true))
    { transactionIdentifier = new GeneralName(); transactionIdentifier.decode(p_buf,false, lv_lh.value);}

    // A second SEQUENCE or [0] left over means a repeated or misplaced field and throws
    // Asn1SeqOrderException.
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


    // transactionStatus is encoded without a null check, so it must be set before encode. It
    // writes its own SEQUENCE tag because p_explicit is true.
    cumul_len += len = transactionStatus.encode(p_buf, true);


    if (p_explicit)
    {cumul_len +=
       p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, cumul_len);
     return(cumul_len);
    }
    return(cumul_len);
  }
}
