package ru.ZalteVio.JCP.ASN.Name_Service;

import com.solnero.asn1j.runtime.Asn1Integer;

/**
 * Status of a name service response, an INTEGER.
 */
public class NSStatus extends Asn1Integer {

    public NSStatus() {
    }

    public NSStatus(long value) {
        super(value);
    }

}
