package ru.alrotia.ACSP.tools.common;

/**
 * Results of the CSP integrity check (IntegrityInterface.check / getLastStatus).
 */
public interface CSPIntegrityConstants {

    /**
     * The application's files match their recorded digests.
     */
    int INTEGRITY_OK = 0;
    /**
     * A file is missing or its digest differs: the CSP must not be used.
     */
    int INTEGRITY_FAILED = 1;
    /**
     * No check has run yet.
     */
    int INTEGRITY_NOT_CHECKED = -1;
}
