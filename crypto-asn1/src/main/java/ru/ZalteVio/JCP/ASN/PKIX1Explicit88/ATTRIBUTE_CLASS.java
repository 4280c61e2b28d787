package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1Type;

/**
 * One object of the ATTRIBUTE information object class: the attribute type and an
 * instance of its value type.
 */
public class ATTRIBUTE_CLASS {

    public Asn1ObjectIdentifier id;
    public Asn1Type Type;

    public ATTRIBUTE_CLASS(Asn1ObjectIdentifier id, Asn1Type Type) {
        this.id = id;
        this.Type = Type;
    }

}
