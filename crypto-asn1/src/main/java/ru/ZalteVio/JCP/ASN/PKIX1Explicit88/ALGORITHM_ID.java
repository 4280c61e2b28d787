package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Type;

/**
 * One object of the ALGORITHM information object class: the algorithm's identifier and an
 * instance of its parameters type (null when the parameters are not typed).
 */
public class ALGORITHM_ID {

    public Asn1ObjectIdentifier id;
    public Asn1Type Type;

    public ALGORITHM_ID(Asn1ObjectIdentifier id, Asn1Type Type) {
        this.id = id;
        this.Type = Type;
    }

}
