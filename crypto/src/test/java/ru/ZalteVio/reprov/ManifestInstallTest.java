package ru.ZalteVio.reprov;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.PrivilegedAction;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

/**
 * The installers record the manifest of their own jar, with other jars before it on the class path.
 */
public class ManifestInstallTest {

    @Test
    public void installersNameTheManifestOfTheirOwnJar() throws Exception {
        URL other = Test.class.getProtectionDomain().getCodeSource().getLocation();   // JUnit's jar, with its manifest
        for (String action : new String[] {"ru/ZalteVio/reprov/ShellLocationAction", "ru/ZalteVio/JCP/Install/ManifestUrlAction"}) {
            File jar = File.createTempFile("installer", ".jar");
            jar.deleteOnExit();
            Manifest manifest = new Manifest();
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
            try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
                String folder = action.substring(0, action.lastIndexOf('/') + 1);
                for (String entry : new String[] {action + ".class", folder + "ManifestInstall.class"}) {
                    out.putNextEntry(new JarEntry(entry));
                    out.write(getClass().getResourceAsStream("/" + entry).readAllBytes());
                }
            }
            try (URLClassLoader loader = new URLClassLoader(new URL[] {other, jar.toURI().toURL()}, null)) {
                Constructor<?> c = loader.loadClass(action.replace('/', '.')).getDeclaredConstructor();
                c.setAccessible(true);
                URL found = ((PrivilegedAction<URL>) c.newInstance()).run();
                assertEquals("jar:" + jar.toURI().toURL() + "!/META-INF/MANIFEST.MF", String.valueOf(found));
            }
        }
    }
}
