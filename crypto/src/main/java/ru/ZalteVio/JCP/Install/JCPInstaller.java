package ru.ZalteVio.JCP.Install;

/**
 * The JCP component and the jars it installs.
 */
public final class JCPInstaller {

    public static final String ALL_INSTALL = "JCP";
    @SuppressWarnings("unchecked")
    public static final String[] ALL_JARS = (String[]) new InstallJarNames().toArray(new String[0]);

    private JCPInstaller() {
    }
}
