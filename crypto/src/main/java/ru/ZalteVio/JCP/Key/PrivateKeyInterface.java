package ru.ZalteVio.JCP.Key;

/**
 * A private key's spec.
 */
public interface PrivateKeyInterface extends KeyInterface {

    /**
     * Whether the key may be used for Diffie-Hellman key agreement.
     */
    boolean isDhAllowed();
}
