package ru.ZalteVio.JCP.tools;

/**
 * A self-test: run() throws SelfTesterException on failure; it is repeated every getPeriod() ms.
 */
public abstract class SelfTested implements Runnable {

    public abstract long getPeriod();

    public abstract void run();
}
