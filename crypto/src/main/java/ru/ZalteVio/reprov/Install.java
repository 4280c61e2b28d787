package ru.ZalteVio.reprov;

/**
 * The revocation provider component and its jars.
 */
final class Install {

    static final String componentName = "JCPRevCheck";
    static final String[] componentParts = {"JCPRevCheck.jar", "JCPRevTools.jar"};

    private Install() {
    }
}
