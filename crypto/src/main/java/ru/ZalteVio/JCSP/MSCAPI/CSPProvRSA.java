package ru.ZalteVio.JCSP.MSCAPI;

/**
 * The RSA provider type of the CSP.
 */
public final class CSPProvRSA {

    /**
     * PROV_RSA_AES.
     */
    public static final int PROV_RSA = 24;

    private CSPProvRSA() {
    }
}
