package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.Key.SecretKeyInterface;

/**
 * The spec of a symmetric key held in the CSP.
 */
public interface JCSPSecretKeyInterface extends SecretKeyInterface {

    /**
     * The key's CSP algorithm id (ALG_ID), e.g. 26113 for DES.
     */
    int getAlgorithmIdentifier();
}
