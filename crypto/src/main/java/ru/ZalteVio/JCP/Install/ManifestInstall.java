/*
 * Starts an install by looking up a manifest URL with privileges and handing it, with the full
 * install set and jar list, to the shell installer.
 */
package ru.ZalteVio.JCP.Install;

import java.io.IOException;
import java.net.URL;
import java.security.AccessController;
import java.util.prefs.BackingStoreException;

import ru.ZalteVio.Install.ArgumentException;
import ru.ZalteVio.Install.ShellInstaller;

public final class ManifestInstall {

	private ManifestInstall() {
	};

	public static void main(String[] main_args)
			throws BackingStoreException, IOException, ArgumentException {
		final URL manUrl = AccessController.doPrivileged(new ManifestUrlAction());
		// The command-line arguments are ignored, so every run performs "-install".
		ShellInstaller.makeAction(manUrl, JCPInstaller.ALL_INSTALL, JCPInstaller.ALL_JARS,
				new String[] { "-install" });
	}

}
