package ru.ZalteVio.JCP.Key;

/**
 * A public key's spec: its encoded point.
 */
public interface PublicKeyInterface extends KeyInterface {

    byte[] encode();
}
