package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1BigInteger;

import java.math.BigInteger;

/**
 * The modulus of an RSA public key.
 */
public class RsaModulus extends Asn1BigInteger {

    public RsaModulus() {
    }

    public RsaModulus(BigInteger value) {
        super(value);
    }

}
