package ru.ZalteVio.JCP.tools;

/**
 * A licence is missing, invalid or expired.
 */
public class LicenseException extends Exception {

    public LicenseException(String message) {
        super(message);
    }
}
