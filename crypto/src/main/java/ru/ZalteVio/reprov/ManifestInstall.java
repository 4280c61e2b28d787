/*
 * Command-line entry point that resolves a URL through ShellLocationAction under doPrivileged and
 * hands it to ShellInstaller with the component name and parts from Install.
 */
package ru.ZalteVio.reprov;

import java.io.IOException;
import java.net.URL;
import java.security.AccessController;
import java.util.prefs.BackingStoreException;

import ru.ZalteVio.Install.ArgumentException;
import ru.ZalteVio.Install.ShellInstaller;

public class ManifestInstall {
  private ManifestInstall() {
  }

  public static void main(String[] args)
      throws BackingStoreException, IOException, ArgumentException {
    URL url = AccessController.doPrivileged(new ShellLocationAction());

    // The command-line args are ignored, and only -install is passed.
    ShellInstaller.makeAction(url, Install.componentName, Install.componentParts, new String[] {"-install"});
  }
}
