/*
 * Unchecked self-test failure whose message always begins with the shared EXC_STRING prefix.
 */
package ru.ZalteVio.JCP.tools;

/**
 * A self-test failed.
 */
public class SelfTesterException extends RuntimeException implements SelfTesterStrings {

    public SelfTesterException(String message) {
        super(EXC_STRING + message);
    }

    public SelfTesterException(Throwable cause) {
        // Takes the cause's message as the text after the prefix.
        super(EXC_STRING + cause.getMessage(), cause);
    }
}
