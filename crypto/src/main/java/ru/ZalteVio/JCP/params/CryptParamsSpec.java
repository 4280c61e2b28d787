/*
 * Names a symmetric cipher parameter set by its OID. Instances come only from getInstance, which
 * rejects null; the three constants are OIDs callers can pass in.
 */
package ru.ZalteVio.JCP.params;

/**
 * A symmetric cipher parameter set.
 */
public class CryptParamsSpec implements ParamsInterface {

    public static final OID OID_tc26_cipher_gost_3412_2015_K = new OID("1.2.643.7.1.1.5.2");
    public static final OID OID_tc26_cipher_gost_3412_2015_M = new OID("1.2.643.7.1.1.5.1");
    public static final OID OID_Gost28147_89_Rosstandart_TC26_Z_ParamSet = new OID("1.2.643.7.1.2.5.1.1");

    private final OID oid;

    private CryptParamsSpec(OID oid) {
        this.oid = oid;
    }

    public static CryptParamsSpec getInstance(OID oid) {
        if (oid == null) {
            throw new IllegalArgumentException("No parameter set OID");
        }
        // Each call makes a new instance, and equals is not overridden here, so compare the
        // getOID() values instead.
        return new CryptParamsSpec(oid);
    }

    @Override
    public OID getOID() {
        return oid;
    }
}
