package ru.ZalteVio.JCP.ASN.Name_Service;

import com.solnero.asn1j.runtime.Asn1Integer;

/**
 * Version of the name service syntax, an INTEGER.
 */
public class NSVersion extends Asn1Integer {

    public NSVersion() {
    }

    public NSVersion(long value) {
        super(value);
    }

}
