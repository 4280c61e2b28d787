/*
 * Keeps one process-wide KeyStore used as a trust store, loaded from the file path, type and
 * password given by ProviderInit. init must run before INSTANCE is used; it builds the instance
 * only once, and a load failure surfaces as a RuntimeException and leaves INSTANCE null. Reads
 * return unmodifiable lists, or, after logging an error, empty lists and null. addCertificate and
 * removeCertificate change the in-memory store, then rewrite the whole file through save and
 * report success with their boolean result.
 */
package ru.alrotia.NGate.store;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import ru.ZalteVio.reprov.x509.X509CertImpl;
import ru.alrotia.NGate.tools.Constants;
import ru.alrotia.NGate.tools.ProviderInit;
import ru.alrotia.NGate.tools.log.Logger;

public class TrustStoreDispatcher implements Constants {
    private KeyStore trustStore;
    private final String trustStorePath;
    private final char[] trustStorePassword;

    public static TrustStoreDispatcher INSTANCE;

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls do
     * nothing, even when given another Context.
     */
    public synchronized static void init(Context context){
        if(INSTANCE == null){
            INSTANCE = new TrustStoreDispatcher(context);
        }
    }

    private TrustStoreDispatcher(Context context){
        String trustStoreType = ProviderInit.getTrustStoreType();
        trustStorePath = ProviderInit.getTrustStore(context);
        trustStorePassword = ProviderInit.getTrustStorePassword().toCharArray();

        FileInputStream in = null;
        try
        {
            Logger.d("Load trust store " + trustStorePath);
            trustStore = KeyStore.getInstance(trustStoreType);
            in = new FileInputStream(trustStorePath);
            // The stream is closed in finally whether loading succeeds or not, and close errors
            // are ignored.
            trustStore.load(in, trustStorePassword);
            Logger.d("Loading trust store completed.");
        }
        catch(Exception epcsp)
        {
            throw new RuntimeException(epcsp);
        }
        finally
        {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public List<String> getAliases(){
        try {
            Enumeration<String> aliasEnum = trustStore.aliases();
            List<String> list = new ArrayList<>();
            while(aliasEnum.hasMoreElements()){
                list.add(aliasEnum.nextElement());
            }

            return Collections.unmodifiableList(list);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        return Collections.emptyList();
    }

    /**
     * Aliases with no certificate are skipped, and each certificate is rebuilt as an X509CertImpl
     * from its encoded bytes. A failure on any entry, such as one that is not X.509, is logged and
     * yields an empty list rather than a partial one.
     */
    public List<StoreCertificateInformation> getStoreCertificateInformation(){
        try {
            Enumeration<String> aliasEnum = trustStore.aliases();
            List<StoreCertificateInformation> list = new ArrayList<>();
            while(aliasEnum.hasMoreElements()){
                String alias = aliasEnum.nextElement();
                X509Certificate core_cert = (X509Certificate)trustStore.getCertificate(alias);
                if(core_cert != null){
                    X509CertImpl certImpl = new X509CertImpl(core_cert.getEncoded());
                    list.add(new StoreCertificateInformation(alias, certImpl));
                }
            }

            return Collections.unmodifiableList(list);
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        return Collections.emptyList();
    }

    /**
     * Returns a copy parsed by the standard X.509 CertificateFactory from the stored encoding. For
     * an unknown alias the KeyStore returns null, the dereference throws, and the method logs the
     * error and returns null.
     */
    public X509Certificate getCertificate(String alias){
        try {
            X509Certificate core_cert = (X509Certificate)trustStore.getCertificate(alias);

            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

            InputStream caInput = new ByteArrayInputStream(core_cert.getEncoded());
            X509Certificate x509 = (X509Certificate)certFactory.generateCertificate(caInput);

            return x509;
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Gets alias using certificate to identify the certificate.
     * The store must contain a trusted certificate entry whose certificate is the specified certificate. If so, the entry's alias is returned.
     * Otherwise, NULL is returned.
     */
    public String getAliasByCertificate(X509Certificate certificate){
        try {
            return trustStore.getCertificateAlias(certificate);
        } catch (KeyStoreException e) {
            Logger.e(e.getMessage(), e);
        }

        return null;
    }

    /**
     * An existing entry with the same alias is replaced. If save fails, the change stays in
     * memory, so the file and the store differ until the next successful save.
     */
    public boolean addCertificate(String alias, X509Certificate certificate){
        try {
            trustStore.setCertificateEntry(alias, certificate);
            return save();
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
       }

        return false;
    }

    public boolean removeCertificate(String alias){
        try {
            trustStore.deleteEntry(alias);
            return save();
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }

        return false;
    }

    /**
     * FileOutputStream truncates the file, so the whole store is written each time; the result is
     * true only after store completes.
     */
    private boolean save(){
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(trustStorePath);
            trustStore.store(os, trustStorePassword);
            return true;

        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }
}
