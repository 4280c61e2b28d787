/*
 * Records or removes a component in the user preferences. With exactly one argument, -install
 * stores the manifest URL and the parts, joined by semicolons, under a node named for the
 * component, and -uninstall deletes that node.
 */
package ru.ZalteVio.Install;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Command-line installer of a component: "-install" records the component, its jars and the
 * manifest it came from in the user preferences; "-uninstall" removes the record.
 */
public final class ShellInstaller {

    public static final String INSTALL = "-install";
    public static final String UNINSTALL = "-uninstall";

    private ShellInstaller() {
    }

    public static void makeAction(URL manifest, String componentName, String[] componentParts, String[] args)
            throws BackingStoreException, IOException, ArgumentException {
        // Arguments are checked before the manifest, so a wrong call reports usage even when no
        // manifest was found.
        if (args == null || args.length != 1) {
            throw new ArgumentException("Usage: " + INSTALL + " | " + UNINSTALL);
        }
        if (manifest == null) {
            throw new IOException("Manifest of " + componentName + " not found");
        }
        Preferences node = Preferences.userNodeForPackage(ShellInstaller.class).node(componentName);
        if (INSTALL.equals(args[0])) {
            node.put("manifest", manifest.toString());
            node.put("parts", String.join(";", Arrays.asList(componentParts)));
        } else if (UNINSTALL.equals(args[0])) {
            node.removeNode();
        } else {
            throw new ArgumentException("Unknown argument: " + args[0]);
        }
        // Flushes the package node, which also writes out changes to its child nodes, including a
        // removal.
        Preferences.userNodeForPackage(ShellInstaller.class).flush();
    }
}
