package ru.alrotia.NGate.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.Security;

import ru.ZalteVio.JCP.JCP;
import ru.ZalteVio.JCSP.JCSP;
import ru.ZalteVio.ssl.JTLS;

/**
 * Installs the JCSP and JTLS providers and locates the client's trust store: a certificate store
 * in the application's files, created empty on first use.
 */
public final class ProviderInit {

    public static final String TRUST_STORE_FILE = "ngate_trust.store";
    public static final String TRUST_STORE_PASSWORD = "NGate";

    static {
        if (Security.getProvider(JCSP.PROVIDER_NAME) == null) {
            Security.addProvider(new JCSP());
        }
        if (Security.getProvider(JTLS.PROVIDER_NAME) == null) {
            Security.addProvider(new JTLS());
        }
    }

    private ProviderInit() {
    }

    public static String getTrustStoreType() {
        return JCP.CERT_STORE_NAME;
    }

    public static String getTrustStorePassword() {
        return TRUST_STORE_PASSWORD;
    }

    /**
     * Path of the trust store file; an empty store is written there when there is none.
     */
    public static synchronized String getTrustStore(Context context) {
        File file = new File(context.getFilesDir(), TRUST_STORE_FILE);
        if (!file.exists()) {
            try {
                KeyStore store = KeyStore.getInstance(getTrustStoreType());
                store.load(null, null);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    store.store(out, TRUST_STORE_PASSWORD.toCharArray());
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                file.delete();
                throw new IllegalStateException("Cannot create the trust store " + file, e);
            }
        }
        return file.getAbsolutePath();
    }
}
