package ru.ZalteVio.JCP.params;

/**
 * Classifies the elliptic curve parameter sets of GOST R 34.10-2012.
 */
public final class EllipticParamsSpec {

    /**
     * id-tc26-gost-3410-2012-256-paramSetA.
     */
    public static final OID OID_tc26_gost_3410_12_256_paramSetA = new OID("1.2.643.7.1.2.1.1.1");

    /**
     * Prefix of the TC26 parameter sets (1.2.643.7.1.2.1).
     */
    private static final int[] TC26_PARAM_PREFIX = {1, 2, 643, 7, 1, 2, 1};

    private EllipticParamsSpec() {
    }

    /**
     * The TC26 (2012) parameter sets, whose public key parameters carry no digest OID.
     */
    public static boolean isShortNewOID(OID oid) {
        if (oid == null || oid.value.length <= TC26_PARAM_PREFIX.length) {
            return false;
        }
        for (int i = 0; i < TC26_PARAM_PREFIX.length; i++) {
            if (oid.value[i] != TC26_PARAM_PREFIX[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean is256OID_A(OID oid) {
        return OID_tc26_gost_3410_12_256_paramSetA.equals(oid);
    }
}
