/*
 * STAND-IN for the TLS server licence (its activation files and keys are not part of this build).
 * It always refuses: check() throws LicenseException and verifyAmount() reports a violation.
 */
package ru.ZalteVio.ssl;

import java.io.IOException;

import ru.ZalteVio.JCP.tools.LicenseException;

final class ServerLicense {

    static final String NO_LICENSE = "No server license is installed";

    /**
     * Checks the licence for the server sessions of the context.
     */
    void check(SSLContextImpl context) throws LicenseException, IOException {
        throw new LicenseException(NO_LICENSE);
    }

    /**
     * Checks only the number of server sessions; 0 means within the licence.
     */
    int verifyAmount(SSLContextImpl context) {
        return 1;
    }
}
