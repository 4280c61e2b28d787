/*
 * Holds a version number as an INTEGER; the long constructor passes its value to the base.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.solnero.asn1j.runtime.Asn1Integer;

/**
 * ESSVersion ::= INTEGER { v1(1) }.
 */
public class ESSVersion extends Asn1Integer {

    public ESSVersion() {
    }

    public ESSVersion(long value) {
        super(value);
    }

}
