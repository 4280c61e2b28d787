package ru.ZalteVio.JCP.params;

/**
 * Parameters that encode to an ASN.1 AlgorithmIdentifier.
 */
public interface AlgIdInterface extends ParamsInterface {

    /**
     * The AlgorithmIdentifier (ASN.1 object) of these parameters.
     */
    Object getDecoded();
}
