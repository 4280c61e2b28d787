package ru.alrotia.ACSP.tools.common;

import android.content.Context;

import java.io.File;

/**
 * Lays out the CSP's folders inside the application: the configuration files live in
 * files/csp/etc.
 */
public class CSPTool {

    /**
     * Where the CSP's files are in the application.
     */
    public static class AppInfrastructure {
        private final File etcDir;
        private final boolean cspLib64;

        AppInfrastructure(File etcDir, boolean cspLib64) {
            this.etcDir = etcDir;
            this.cspLib64 = cspLib64;
        }

        public boolean isCspLib64() {
            return cspLib64;
        }

        public String getConfigFile() {
            return new File(etcDir, "config.ini").getAbsolutePath();
        }

        public String getConfig64File() {
            return new File(etcDir, "config64.ini").getAbsolutePath();
        }
    }

    private final Context context;
    private AppInfrastructure appInfrastructure;

    public CSPTool(Context context) {
        this.context = context;
    }

    public void createInfrastructure() {
        File etc = new File(new File(context.getFilesDir(), "csp"), "etc");
        if (!etc.isDirectory() && !etc.mkdirs()) {
            throw new IllegalStateException("Cannot create " + etc);
        }
        String abi = android.os.Build.SUPPORTED_64_BIT_ABIS.length > 0 ? "64" : "32";
        appInfrastructure = new AppInfrastructure(etc, "64".equals(abi));
    }

    public AppInfrastructure getAppInfrastructure() {
        return appInfrastructure;
    }
}
