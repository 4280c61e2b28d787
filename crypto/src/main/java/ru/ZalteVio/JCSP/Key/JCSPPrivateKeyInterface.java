package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.Key.PrivateKeyInterface;

/**
 * The spec of a private key held in a CSP container.
 */
public interface JCSPPrivateKeyInterface extends PrivateKeyInterface {
}
