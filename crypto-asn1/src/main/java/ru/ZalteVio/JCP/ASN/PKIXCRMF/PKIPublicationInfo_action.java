/*
 * Holds the publication action integer; no range check is made, so any long is accepted.
 */
package ru.ZalteVio.JCP.ASN.PKIXCRMF;

import com.solnero.asn1j.runtime.Asn1Integer;

/**
 * action INTEGER { dontPublish(0), pleasePublish(1) }.
 */
public class PKIPublicationInfo_action extends Asn1Integer {

    public PKIPublicationInfo_action() {
    }

    public PKIPublicationInfo_action(long value) {
        super(value);
    }

}
