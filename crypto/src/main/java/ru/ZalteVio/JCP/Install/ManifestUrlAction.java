package ru.ZalteVio.JCP.Install;

import java.net.URL;
import java.security.PrivilegedAction;

/**
 * The manifest of the jar holding the installer.
 */
final class ManifestUrlAction implements PrivilegedAction<URL> {

    public URL run() {
        return ManifestInstall.class.getResource("/META-INF/MANIFEST.MF");
    }
}
