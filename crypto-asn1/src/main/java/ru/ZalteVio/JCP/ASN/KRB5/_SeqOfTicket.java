/*
 * Holds a SEQUENCE OF Ticket in an array. decode reads Ticket values until the decode context's
 * content length is used up, gathering them in a list sized only at the end. encode writes tickets
 * in descending index order and prepends the SEQUENCE header only when p_explicit is true.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class _SeqOfTicket extends Asn1Type
{

  public Ticket[] elements;

  public _SeqOfTicket() {
    elements = null;
  }

  /**
   * The array's slots start null and must all be filled, since encode invokes encode on each one.
   */
  public _SeqOfTicket(int size) {
    elements = new Ticket[size];
  }

  public _SeqOfTicket(Ticket[] new_elements) {
    elements = new_elements;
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
    Ticket temp;
    LinkedList list = new LinkedList();
    Asn1BerDecodeContext lv_context
      = new Asn1BerDecodeContext(p_buf, content_len);

    // Each Ticket gets explicit true and so reads its own tag. An empty body yields an empty array
    // rather than null.
    while (!lv_context.expired())
    {
      temp = new Ticket();
      temp.decode(p_buf, true, 0);
      list.add(temp);
    }

    elements = new Ticket[list.size()];
    list.toArray(elements);
  }

  @Override
  public int encode
    (
      Asn1BerEncodeBuffer p_buf,
      boolean p_explicit
    )
      throws Asn1Exception
  {
    int cumul_len = 0;
    // elements are written back to front into the reverse buffer
    for (int i = elements.length - 1; i >= 0; i--)
    {
      cumul_len += elements[i].encode(p_buf, true);
    }

    // The summed ticket sizes serve as the SEQUENCE header's content length.
    if (p_explicit)
    {cumul_len +=
       p_buf.encodeTagAndLength(Asn1Tag.SEQUENCE, cumul_len);
     return(cumul_len);
    }
    return(cumul_len);
  }
}
