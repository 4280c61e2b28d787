/*
 * Output stream that discards every byte written to it.
 */
package ru.ZalteVio.JCP.tools;

import java.io.OutputStream;

/**
 * OutputStream, "blackhole"
 *
 *
 */

public class NullOutputStream extends OutputStream {

    public void write(int b) {}
}
