package ru.ZalteVio.JCP.Random.pipe;

/**
 * A daemon thread that feeds a character source somewhere.
 */
public abstract class SourceThread extends Thread {

    protected final CharSource source;

    protected SourceThread(CharSource source) {
        this.source = source;
        setDaemon(true);
    }
}
