package ru.ZalteVio.JCP.Install;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.PrivilegedAction;

/**
 * The manifest of the jar holding the installer.
 */
final class ManifestUrlAction implements PrivilegedAction<URL> {

    public URL run() {
        // The jar this class was loaded from ("jar:file:...!/..."), not the first on the class path.
        String own = String.valueOf(ManifestInstall.class.getResource("ManifestInstall.class"));
        try {
            return own.startsWith("jar:") ? new URL(own.substring(0, own.lastIndexOf('!') + 1) + "/META-INF/MANIFEST.MF") : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
