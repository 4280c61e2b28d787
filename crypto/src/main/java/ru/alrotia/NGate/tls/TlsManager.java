/*
 * Builds a GOST TLS `SSLContext` from a client key store and a merged trust store, and can later
 * destroy the private keys the context used. The `Context`-based `createSSLContext` opens the key
 * store, builds the trust store with `createTrustStore`, then hands both to the `KeyStore`
 * overload. That overload sets up trust and key manager factories, initializes the context, and
 * returns a wrapper holding the context, key store and key managers. `destroyAll` on that wrapper
 * is the step that wipes keys once the context is no longer used.
 */
package ru.alrotia.NGate.tls;

import android.content.Context;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Enumeration;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.Destroyable;

import ru.ZalteVio.JCP.KeyStore.StoreInputStream;
import ru.alrotia.NGate.tools.ProviderInit;
import ru.alrotia.NGate.tools.log.Logger;

/**
 * Создатель SSL контекста
 */
public class TlsManager {


    /**
     * Создание sslContext
     * @param ctx - Context
     * @param storeType тип хранилища ключей
     * @param alias  название контейнера ключей
     * @param pass - пароль на контейнер
     * @return  sslContext
     * @throws Exception
     */
    public static SSLContextWrapper createSSLContext(Context ctx, String storeType, String alias, char[] pass) throws Exception {

        // The trust store is built before the key store is touched, so a failure here leaves no
        // key container opened.
        final KeyStore trustKeyStore = createTrustStore(ctx);
        KeyStore keyStore;

        Logger.d("Initialize key store. Key alias: " + alias);
        // The key store always comes from the "JCSP" provider, whatever provider the trust store
        // type maps to.
        keyStore = KeyStore.getInstance(storeType, "JCSP");
        // A null alias loads the store with no input stream. Otherwise the alias is wrapped in a
        // `StoreInputStream`. The password is not used at load time; it is only passed to the key
        // manager factory.
        if (alias == null) {
            keyStore.load(null, null);
        } else {
            keyStore.load(new StoreInputStream(alias), null);
        }

        return createSSLContext(keyStore,pass,trustKeyStore);
    }


    /**
     * `keyStore` may be null. The context then has no key managers and is initialized with null
     * for them, and the wrapper receives null key managers, so `destroyAll` does nothing.
     */
    public static SSLContextWrapper createSSLContext(KeyStore keyStore,char[] pass,KeyStore trustKeyStore) throws Exception {
        SSLContext sslCtx;

        TrustManagerFactory tmf = TrustManagerFactory
                .getInstance("GostX509");

        tmf.init(trustKeyStore);
        KeyManager[] keyManagers = null;
        KeyManagerFactory kmFactory = null;
        if (keyStore != null) {
            // create key KeyManagers
            kmFactory = KeyManagerFactory.getInstance("GostX509");
            kmFactory.init(keyStore, pass);
        }

        Logger.d("Initialize SSL context.");
        sslCtx = SSLContext.getInstance("GostTLSv1.2");
        // A null `SecureRandom` leaves the choice of randomness source to the context
        // implementation.
        sslCtx.init(kmFactory != null ? kmFactory.getKeyManagers() : null,
                tmf.getTrustManagers(), null);
        Logger.d( "SSL context completed.");

        // The local `keyManagers` is never assigned, so without a key store the wrapper stores
        // null.
        return new SSLContextWrapper(sslCtx,keyStore, kmFactory != null ? kmFactory.getKeyManagers() : keyManagers);
    }

    public static KeyStore createTrustStore(Context ctx) throws Exception{
        String trustStoreType         = ProviderInit.getTrustStoreType();
        String trustStoreFileName     = ProviderInit.getTrustStore(ctx);
        String trustStorePassword     = ProviderInit.getTrustStorePassword();

        Logger.d("Initialize trust store.");

        KeyStore cpTrustKeyStore = java.security.KeyStore.getInstance(trustStoreType);
        // The `finally` block closes the file stream even when loading throws, for example on a
        // wrong password.
        FileInputStream trustStoreStream = new FileInputStream(trustStoreFileName);
        try {
            cpTrustKeyStore.load(trustStoreStream, trustStorePassword.toCharArray());
        } finally {
            trustStoreStream.close();
        }

        // "AndroidCAStore" must be loaded with null arguments before its aliases can be read.
        KeyStore androidTrustStore = KeyStore.getInstance("AndroidCAStore");
        androidTrustStore.load(null, null);

        // The result is a fresh store of the file store's type. Both sources are copied into it,
        // so neither source is modified.
        KeyStore result = KeyStore.getInstance(trustStoreType);
        result.load(null, null);


        Enumeration<String> e = cpTrustKeyStore.aliases();
        while (e.hasMoreElements()) {
            String alias = e.nextElement();
            result.setCertificateEntry(alias, cpTrustKeyStore.getCertificate(alias));
        }

        // Android entries are copied after the file entries. `setCertificateEntry` replaces an
        // existing trusted certificate entry with the same alias, so on an alias clash the Android
        // certificate wins.
        e = androidTrustStore.aliases();
        while (e.hasMoreElements()) {
            String alias = e.nextElement();
            result.setCertificateEntry(alias, androidTrustStore.getCertificate(alias));
        }
        return result;
    }

    public static X509TrustManager createX509TrustManager(Context ctx) throws Exception {
        KeyStore trustKeyStore = createTrustStore(ctx);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance("GostX509");
        trustManagerFactory.init(trustKeyStore);

        // Only the first trust manager is returned. The cast throws `ClassCastException` if the
        // factory lists a non-X509 manager first.
        return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    public static class SSLContextWrapper{
        private SSLContext sslCtx;
        private final KeyStore keyStore;
        private final KeyManager[] keyManagers;

        public SSLContextWrapper(SSLContext sslCtx, KeyStore keyStore, KeyManager[] keyManagers) {
            this.sslCtx = sslCtx;
            this.keyStore = keyStore;
            this.keyManagers = keyManagers;
        }

        /**
         * Replacing the context does not change the stored key store or key managers, so
         * `destroyAll` still targets the original keys.
         */
        public void setSslCtx(SSLContext sslCtx) {
            this.sslCtx = sslCtx;
        }

        public SSLContext getSslCtx() {
            return sslCtx;
        }

        public void destroyAll() {
            KeyManager keyManager;
            // With no key store or an empty key manager array there is nothing to look up, and the
            // method returns without logging.
            if (keyStore != null && keyManagers != null && keyManagers.length > 0) {
                Logger.d("Destroying all private keys in key managers...");
                for (int kmIndex = 0; kmIndex < keyManagers.length; ++kmIndex) {
                    keyManager = keyManagers[kmIndex];
                    Logger.d("Current key manager is " + keyManager);
                    if (keyManager instanceof X509KeyManager) {
                        X509KeyManager x509KeyManager = (X509KeyManager) keyManager;
                        Logger.d("X509 key manager is " + keyManager);
                        try {
                            Logger.d("Reading aliases from key store " + keyStore.getType() + " used for key manager...");
                            Enumeration<String> aliases = keyStore.aliases();
                            String alias;
                            while (aliases.hasMoreElements()) {
                                alias = aliases.nextElement();
                                // Each alias of the key store is used to ask the key manager for
                                // its key. Aliases without a private key give null and are
                                // skipped.
                                PrivateKey privateKey = x509KeyManager.getPrivateKey(alias);
                                if (privateKey != null) {
                                    if (privateKey instanceof Destroyable) {
                                        Logger.d("Destroying a key with alias " + alias + "...");
                                        privateKey.destroy();
                                        Logger.d("The key with alias " + alias + " has been destroyed: " + privateKey.isDestroyed());
                                    } else {
                                        Logger.d("A key with alias " + alias + " does not implement Destroyable and can not be destroyed.");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.e("Reading of key store failed", e);
                        }
                    }
                }
                Logger.d("Destroying completed.");
            }
        }
    }

}
