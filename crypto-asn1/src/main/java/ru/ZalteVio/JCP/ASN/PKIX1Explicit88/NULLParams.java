package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1Null;

/**
 * NULL parameters of an algorithm.
 */
public class NULLParams extends Asn1Null {

    public NULLParams() {
    }

}
