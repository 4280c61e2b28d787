package ru.ZalteVio.JCP.tools;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.CodeSource;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * The jar a class was loaded from and its manifest.
 */
public final class JarChecker {

    private JarChecker() {
    }

    /**
     * The jar holding the class, or null when it was not loaded from a jar file. The caller
     * closes it.
     */
    public static JarFile getJAR(Class c) throws IOException {
        URL url = getLocation(c);
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        File f;
        try {
            f = new File(url.toURI());
        } catch (Exception e) {
            f = new File(url.getPath());
        }
        return f.isFile() ? new JarFile(f, true) : null;
    }

    public static URL getLocation(Class c) {
        CodeSource cs = c.getProtectionDomain() != null ? c.getProtectionDomain().getCodeSource() : null;
        return cs != null ? cs.getLocation() : null;
    }

    /**
     * A main attribute of the manifest of the class's jar, or defaultValue when there is none.
     */
    public static String getFromManifest(Class c, String attribute, String defaultValue) {
        JarFile jar = null;
        try {
            jar = getJAR(c);
            if (jar != null) {
                Manifest manifest = jar.getManifest();
                if (manifest != null) {
                    String value = manifest.getMainAttributes().getValue(new Attributes.Name(attribute));
                    if (value != null) {
                        return value;
                    }
                }
            }
        } catch (Exception e) {
            // no manifest: the default is used
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException ignored) {
                }
            }
        }
        return defaultValue;
    }
}
