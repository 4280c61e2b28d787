package ru.alrotia.ACSP.tools.common;

/**
 * Constants shared by the ACSP applications.
 */
public interface ACSPConstants {
}
