package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * Spec of a key-exchange private key (AT_KEYEXCHANGE); such keys may be used for DH.
 */
public class ExchPrivateKeySpec extends AbstractKeySpec {

    public ExchPrivateKeySpec(ParamsInterface params, int keyLength) {
        super(params, keyLength);
    }

    @Override
    public boolean isDhAllowed() {
        return true;
    }
}
