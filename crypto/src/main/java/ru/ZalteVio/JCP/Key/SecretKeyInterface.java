package ru.ZalteVio.JCP.Key;

/**
 * A symmetric key's spec.
 */
public interface SecretKeyInterface extends KeyInterface {
}
