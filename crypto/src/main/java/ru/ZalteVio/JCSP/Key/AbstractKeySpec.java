/*
 * Holds the parameter set and key length in bits of a CSP private key spec. Both values are fixed
 * at construction and returned unchanged by the getters. Subclasses add only their own behaviour.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * Base of the CSP private key specs: parameters and key length in bits.
 */
public abstract class AbstractKeySpec implements JCSPPrivateKeyInterface {

    protected final ParamsInterface params;
    protected final int keyLength;

    protected AbstractKeySpec(ParamsInterface params, int keyLength) {
        this.params = params;
        this.keyLength = keyLength;
    }

    public int getKeyLength() {
        return keyLength;
    }

    @Override
    public ParamsInterface getParams() {
        return params;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is shallow, so it shares the same params object with the original.
        return super.clone();
    }
}
