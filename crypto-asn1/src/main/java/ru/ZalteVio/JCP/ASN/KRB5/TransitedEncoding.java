/*
 * Holds a two-field BER SEQUENCE of an INTEGER and an OCTET STRING, each inside a constructed
 * context-specific wrapper: [0] for tr_type and [1] for contents. decode reads the outer SEQUENCE
 * header only when asked, clears both fields with init(), then requires [0] and [1] in that order.
 * encode writes them in reverse, contents first, and prepends the SEQUENCE header only for
 * p_explicit. Both value constructors fill every field, so their objects are ready for encode; the
 * empty constructor needs both fields set first.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1MissingRequiredException;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1SeqOrderException;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;
import com.solnero.asn1j.runtime.IntHolder;

import java.io.IOException;

public class TransitedEncoding extends Asn1Type
{


  public Asn1Integer tr_type;
  public Asn1OctetString contents;


  public TransitedEncoding() {
  }


  public TransitedEncoding
    (
      Asn1Integer new_tr_type,
      Asn1OctetString new_contents
    )
  {
    tr_type = new_tr_type;
    contents = new_contents;
  }


  public TransitedEncoding
    (
      long new_tr_type,
      byte[] new_contents
    )
  {
    tr_type = new Asn1Integer(new_tr_type);
    contents = new Asn1OctetString(new_contents);
  }


  public void init() {
    tr_type = null;
    contents = null;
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
    // When p_explicit is false, the caller has already consumed the outer SEQUENCE tag and passes
    // its content length. Otherwise the tag is matched here and its length comes from the buffer.
    int     content_len = (p_explicit)?
      matchTag(p_buf, Asn1Tag.SEQUENCE):p_content_len;
    init();
    Asn1BerDecodeContext lv_context =
      new Asn1BerDecodeContext(p_buf, content_len);

    IntHolder lv_lh = new IntHolder();

    // [0] tr-type, explicitly tagged
    if(lv_context.matchElemTag( (short) 128
                                , (short) 32, 0, lv_lh, true))
    { tr_type = new Asn1Integer(); tr_type.decode(p_buf, true, lv_lh.value);}
    else
    { throw new Asn1MissingRequiredException(p_buf);}

    // [1] contents, explicitly tagged
    if(lv_context.matchElemTag( (short) 128
                                , (short) 32, 1, lv_lh, true))
    { contents = new Asn1OctetString(); contents.decode(p_buf, true, lv_lh.value);}
    else
    { throw new Asn1MissingRequiredException(p_buf);}

    // Leftover content that starts with [0] or [1] means a field was repeated or out of order, so
    // it is rejected. Any other leftover tag raises nothing here.
    if (!lv_context.expired())
    {
      Asn1Tag lv_tag = p_buf.peekTag();
      if(lv_tag.equals((short) 128
                       , (short) 32, 0)      ||
         lv_tag.equals((short) 128
                       , (short) 32, 1)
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



    // len keeps only this field's encoded size, so the [1] wrapper length covers just that field,
    // while cumul_len adds both. With 3 content bytes and short-form BER lengths, the OCTET STRING
    // takes 5 bytes and its [1] header 2 more, giving 7.
    cumul_len += len = contents.encode(p_buf, true);
    cumul_len += p_buf.encodeTagAndLength((short) 128
                                          , (short) 32, 1, len);


    cumul_len += len = tr_type.encode(p_buf, true);
    cumul_len += p_buf.encodeTagAndLength((short) 128
                                          , (short) 32, 0, len);


    if (p_explicit)
    {cumul_len +=
       p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, cumul_len);
     return(cumul_len);
    }
    return(cumul_len);
  }
}
