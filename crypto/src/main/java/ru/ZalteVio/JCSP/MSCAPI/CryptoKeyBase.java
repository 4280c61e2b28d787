package ru.ZalteVio.JCSP.MSCAPI;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of the CSP key handles: one lock for calls on the handle and one for its destruction.
 */
public abstract class CryptoKeyBase implements Cloneable {

    protected final Lock keyLock = new ReentrantLock();
    protected final Lock destroyLock = new ReentrantLock();
}
