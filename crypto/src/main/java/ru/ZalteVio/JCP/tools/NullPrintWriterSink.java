/*
 * Byte sink that drops every write; create wraps a new instance in a PrintWriter so that any text
 * printed to it vanishes.
 */
package ru.ZalteVio.JCP.tools;

import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * OutputStream, для создания "blackhole" PrintWriter 
 * 
 *
 */

public class NullPrintWriterSink extends OutputStream {

    public static PrintWriter create()
    {
        return 
            new PrintWriter( new NullPrintWriterSink() );
    }

    public void write( int b ) {}
}
