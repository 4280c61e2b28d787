/*
 * Kerberos time value built on the generalized-time base; the no-argument form passes true to that
 * base.
 */
package ru.ZalteVio.JCP.ASN.KRB5;

import com.solnero.asn1j.runtime.Asn1GeneralizedTime;

/**
 * KerberosTime ::= GeneralizedTime (UTC, no fraction).
 */
public class KerberosTime extends Asn1GeneralizedTime {

    public KerberosTime() {
        super(true);
    }

    public KerberosTime(String value) {
        super(value);
    }

}
