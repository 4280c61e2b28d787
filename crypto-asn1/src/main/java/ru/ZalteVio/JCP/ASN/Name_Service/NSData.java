/*
 * Models a BER SEQUENCE with two optional integers that have defaults, reservedPeriod as implicit
 * [0] defaulting to 0 and nameType as implicit [1] defaulting to 1, followed by a required
 * NameInfo. The no-argument constructor, the NameInfo-only constructor and init() all set those
 * defaults. decode begins with init(), and encode writes fields in reverse, skipping any integer
 * equal to its default, so a decode of that output restores the same values.
 */
package ru.ZalteVio.JCP.ASN.Name_Service;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class NSData extends Asn1Type
{


  public Asn1Integer reservedPeriod;
  public Asn1Integer nameType;
  public NameInfo nsName;


  public NSData() {

    reservedPeriod = new Asn1Integer(0L);
    nameType = new Asn1Integer(1L);
  }


  /**
   * This constructor and the long-based one store whatever is given. encode calls equals on
   * nameType and reservedPeriod, so neither may be null there.
   */
  public NSData
    (
      Asn1Integer new_reservedPeriod,
      Asn1Integer new_nameType,
      NameInfo new_nsName
    )
  {
    reservedPeriod = new_reservedPeriod;
    nameType = new_nameType;
    nsName = new_nsName;
  }


  public NSData
    (
      NameInfo new_nsName
    )
  {

    reservedPeriod = new Asn1Integer(0L);
    nameType = new Asn1Integer(1L);

    nsName = new_nsName;
  }


  public NSData
    (
      long new_reservedPeriod,
      long new_nameType,
      NameInfo new_nsName
    )
  {
    reservedPeriod = new Asn1Integer(new_reservedPeriod);
    nameType = new Asn1Integer(new_nameType);
    nsName = new_nsName;
  }


  /**
   * decode calls this first, so values from an earlier decode never leak into the next one. nsName
   * becomes null and is only refilled by a successful match.
   */
  public void init() {

    reservedPeriod = new Asn1Integer(0L);
    nameType = new Asn1Integer(1L);

    nsName = null;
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

    // optional fields keep their defaults from init() when absent
    if(lv_context.matchElemTag( (short) 128
                                , (short) 0, 0, lv_lh, true))
    { reservedPeriod = new Asn1Integer(); reservedPeriod.decode(p_buf,false, lv_lh.value);}
    if(lv_context.matchElemTag( (short) 128
                                , (short) 0, 1, lv_lh, true))
    { nameType = new Asn1Integer(); nameType.decode(p_buf,false, lv_lh.value);}

    // nsName is recognised by the universal constructed SEQUENCE tag (class 0, form 32, number
    // 16). NameInfo is given explicit true.
    if (lv_context.matchElemTag( (short) 0
                                 , (short) 32, 16,
                                 lv_lh, false))
    { nsName = new NameInfo();nsName.decode(p_buf, true, lv_lh.value);}
    else
    { throw new Asn1MissingRequiredException(p_buf);}

    // Leftover [0] or [1] means an optional integer appeared after nsName or twice, which is
    // rejected as out of order.
    if (!lv_context.expired())
    {
      Asn1Tag lv_tag = p_buf.peekTag();
      if(lv_tag.equals((short) 128
                       , (short) 0, 0)      ||
         lv_tag.equals((short) 128
                       , (short) 0, 1)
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


    cumul_len += len = nsName.encode(p_buf, true);


    // default values are not encoded
    if(!nameType.equals(1L))
    {
      cumul_len += len = nameType.encode(p_buf, false);
      cumul_len += p_buf.encodeTagAndLength((short) 128
                                            , (short) 0, 1, len);
    }


    if(!reservedPeriod.equals(0L))
    {
      cumul_len += len = reservedPeriod.encode(p_buf, false);
      cumul_len += p_buf.encodeTagAndLength((short) 128
                                            , (short) 0, 0, len);
    }

    if (p_explicit)
    {cumul_len +=
       p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, cumul_len);
     return(cumul_len);
    }
    return(cumul_len);
  }
}
