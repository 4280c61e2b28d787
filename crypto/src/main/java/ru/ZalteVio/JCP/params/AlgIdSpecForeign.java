package ru.ZalteVio.JCP.params;

/**
 * OIDs of foreign (non-GOST) key algorithms.
 */
public final class AlgIdSpecForeign {

    public static final OID OID_RSA = new OID("1.2.840.113549.1.1.1");

    private AlgIdSpecForeign() {
    }
}
