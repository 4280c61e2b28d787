package ru.ZalteVio.JCP.Key;

import java.security.spec.KeySpec;

import ru.ZalteVio.JCP.params.ParamsInterface;

/**
 * The material and parameters behind a key object.
 */
public interface KeyInterface extends KeySpec, Cloneable {

    ParamsInterface getParams();

    Object clone() throws CloneNotSupportedException;
}
