package ru.ZalteVio.JCP.tools;

/**
 * The product licence. No licence key is part of this build: a new licence can never be set.
 */
public class License {

    public static final String NO_LICENSE = "No license key is installed";

    /**
     * Installs the licence entered for the product; without a valid key it is refused.
     */
    public void setNewLicense() throws LicenseException {
        throw new LicenseException(NO_LICENSE);
    }
}
