package ru.ZalteVio.ssl;

/**
 * Work on a TLS session that must run with the provider's privileges.
 */
interface SessionTask {

    void runPrivileged();
}
