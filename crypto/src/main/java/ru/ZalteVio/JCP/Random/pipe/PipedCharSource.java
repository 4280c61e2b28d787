/*
 * Background thread that writes characters taken from its source into a pipe, one every getDelay
 * milliseconds, until it is interrupted. The constructor connects this thread's output end to the
 * reader's stream, so the pipe exists before the thread starts.
 */
package ru.ZalteVio.JCP.Random.pipe;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * Thread that periodically writes characters from its source into a pipe.
 */

public class PipedCharSource extends SourceThread {

	private final PipedOutputStream output = new PipedOutputStream();

    public PipedCharSource(PipedInputStream pipe) {
        super(new CharSource());
        try {
            output.connect(pipe);
        } catch (final Exception ee) {
			// A failed connect, such as with an already connected stream, is rethrown unchecked.
			throw new RuntimeException(ee);
        }
    }

    private void closePipe() {
        try {
            output.close();
        } catch (final IOException ignored) {
        }
        try {
            output.close();
        } catch (final IOException ignored) {
        }
    }

    /**
     * Subclasses override this to change the pause between characters.
     */
    protected long getDelay() {
    	return 500L;
    }	
    
    /**
     * Closes the pipe first so the reader sees the end of the stream, then sets the interrupt flag
     * even if closing fails.
     */
    @Override
    public void interrupt() {
        try {
            closePipe();
        } finally {
            super.interrupt();
        }
    }

    @Override
    public void run() {
        // An interrupted sleep ends the loop quietly, and any other failure, such as a write after
        // the reader closed, is printed and ends the thread.
        try {
            while (!interrupted()) {
                char value = source.nextChar();
                // write(int) keeps only the low eight bits, so U+0141 reaches the pipe as 0x41.
                output.write(value);
                sleep(getDelay());
            }
        } catch (final InterruptedException ignored) {
        } catch (final Exception ex) {
        	ex.printStackTrace();
        }
    }	

}
