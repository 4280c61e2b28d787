/*
 * Holds a SET OF RecipientInfo as an array and converts it to and from BER. decode collects
 * elements until the SET content ends. encode encodes each element separately into a DER buffer,
 * sorts the resulting byte strings and writes them in that sorted order, as the DER comment
 * requires. The output order can therefore differ from the array order.
 */
package ru.ZalteVio.JCP.ASN.CryptographicMessageSyntax;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerDecodeContext;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1DerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1Tag;
import com.solnero.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class RecipientInfos extends Asn1Type {

  public RecipientInfos() {
  }

  public RecipientInfos(int count) {
    elements = new RecipientInfo[count];
  }

  public RecipientInfos(RecipientInfo[] elements) {
    this.elements = elements;
  }

  public void decode(
    Asn1BerDecodeBuffer __buf,
    boolean __explicit,
    int __len
  )throws Asn1Exception, IOException {
    int __le1;
    if (__explicit)
      __le1 = matchTag(__buf, Asn1Tag.SET);
    else
      __le1 = __len;

    LinkedList __l1 = new LinkedList();

    // Decode set elements
    Asn1BerDecodeContext __s1 = new Asn1BerDecodeContext(__buf, __le1);

    while (!__s1.expired()) {
      RecipientInfo __e1 = new RecipientInfo();
      __e1.decode(__buf, true, 0);
      __l1.add(__e1);
    }

    elements = new RecipientInfo[__l1.size()];
    __l1.toArray(elements);
  }

  public int encode(
    Asn1BerEncodeBuffer __buf, boolean __explicit
  )throws Asn1Exception {
    int __bytes = 0;

    // Sort element encodings, as DER requires for SET OF
	Asn1BerEncodeBuffer __eb2 = new Asn1DerEncodeBuffer();
    // One captured encoding per element, indexed like elements until the sort below reorders them.
    Asn1OctetString[ ] __ova2 = new Asn1OctetString [elements.length];
    for (int i= (elements.length - 1); i >= 0; i--) {
      __bytes += elements[i].encode(__eb2, true);
	  // The copy is taken before reset, so each octet string holds only that element's bytes.
	  __ova2[i] = new Asn1OctetString(__eb2.getMsgCopy());
	  __eb2.reset();
	}
    
    // Sorting follows Asn1OctetString's ordering; afterwards positions in __ova2 no longer match
    // positions in elements.
    Arrays.sort(__ova2);
    
	for (int j= (elements.length - 1); j >= 0; j--) {
		// Passing explicit false writes only the stored bytes, with no OCTET STRING header. Their
		// total equals the __bytes already summed above, for example 40 + 52 = 92 for two
		// elements, before the SET header.
		__ova2[j].encode(__buf, false);
	}

    if (__explicit)
      __bytes += __buf.encodeTagAndLength(Asn1Tag.SET, __bytes);

    return __bytes;
  }

  public RecipientInfo[ ] elements;
}
