/*
 * Enumerated service type; the int constructor sets its value through the Asn1Enumerated base.
 */
package ru.ZalteVio.JCP.ASN.Name_Service;

import com.solnero.asn1j.runtime.Asn1Enumerated;

/**
 * The requested service, an ENUMERATED.
 */
public class NSServiceType extends Asn1Enumerated {

    public NSServiceType() {
    }

    public NSServiceType(int value) {
        super(value);
    }

}
