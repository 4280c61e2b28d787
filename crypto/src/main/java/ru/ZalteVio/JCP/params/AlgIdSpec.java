package ru.ZalteVio.JCP.params;

/**
 * OIDs of the GOST key parameter sets.
 */
public final class AlgIdSpec {

    public static final OID OID_PARAMS_SIG_2012_256 = new OID("1.2.643.7.1.1.1.1");
    public static final OID OID_PARAMS_SIG_2012_512 = new OID("1.2.643.7.1.1.1.2");

    private AlgIdSpec() {
    }
}
