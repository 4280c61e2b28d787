package ru.ZalteVio.reprov;

import java.net.URL;
import java.security.PrivilegedAction;

/**
 * The manifest of the jar holding the revocation provider.
 */
final class ShellLocationAction implements PrivilegedAction<URL> {

    public URL run() {
        return ManifestInstall.class.getResource("/META-INF/MANIFEST.MF");
    }
}
