package ru.ZalteVio.JCP.params;

/**
 * A parameter set named by its OID.
 */
public interface ParamsInterface {

    OID getOID();
}
