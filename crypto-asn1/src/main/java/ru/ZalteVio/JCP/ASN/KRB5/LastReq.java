/*
 * Holds a SEQUENCE OF LastReq_element as a plain array. decode reads elements one by one until the
 * enclosing length is used up, and encode writes them back from last to first so the output keeps
 * array order.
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

public class LastReq extends Asn1Type {

    public LastReq_element[] elements;

    public LastReq() {
        elements = null;
    }

    public LastReq(LastReq_element[] elements) {
        this.elements = elements;
    }

    /**
     * Array slots start out null and must be filled before encode, which dereferences every entry.
     */
    public LastReq(int size) {
        this.elements = new LastReq_element[size];
    }

    @Override
    public void decode(Asn1BerDecodeBuffer _buf, boolean explicit, int implLen) throws Asn1Exception, IOException {
        int explicitLen;
        if (explicit) {
            explicitLen = matchTag(_buf, Asn1Tag.SEQUENCE);
        } else {
            // Without explicit, the caller has already read the header, and the implLen it
            // supplies is the content length.
            explicitLen = implLen;
        }
        LastReq_element data1;
        LinkedList llist = new LinkedList();
        Asn1BerDecodeContext bc = new Asn1BerDecodeContext(_buf, explicitLen);
        // Each element reads its own SEQUENCE header, so the 0 passed as implLen is not used;
        // empty content yields a zero-length array, not null.
        while (!bc.expired()) {
            data1 = new LastReq_element();
            data1.decode(_buf, true, 0);
            llist.add(data1);
        }
        elements = new LastReq_element[llist.size()];
        llist.toArray(elements);
    }

    @Override
    public int encode(Asn1BerEncodeBuffer _buf, boolean explicit) throws Asn1Exception {
        int explicitLen, data;
        data = 0;
        // Reverse iteration matches a buffer filled back to front, so element 0 ends up first in
        // the output.
        for (int i = elements.length - 1; i >= 0; i--) {
            data += elements[i].encode(_buf, true);
        }
        if (explicit) {
            explicitLen = data;
            explicitLen += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, explicitLen);
            return explicitLen;
        } else {
            return data;
        }
    }

}
