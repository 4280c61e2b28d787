/*
 * STAND-IN for the CSP's certificate store: trusted certificates only, kept in memory and saved
 * as a list of (alias, DER) followed by an HMAC-SHA256 keyed with the store password.
 */
package ru.ZalteVio.JCSP.KeyStore;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CertStore extends KeyStoreSpi {

    private static final int MAGIC = 0x43535452; // "CSTR"
    private static final int VERSION = 1;
    private static final int MAC_LENGTH = 32;

    private final Map<String, Certificate> entries = new LinkedHashMap<String, Certificate>();

    @Override
    public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return entries.get(alias);
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        return entries.containsKey(alias) ? new Date() : null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("The certificate store holds no keys");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("The certificate store holds no keys");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        if (alias == null || cert == null) {
            throw new KeyStoreException("Alias and certificate are required");
        }
        entries.put(alias, cert);
    }

    @Override
    public void engineDeleteEntry(String alias) {
        entries.remove(alias);
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(new java.util.ArrayList<String>(entries.keySet()));
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return entries.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return entries.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return entries.containsKey(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (Map.Entry<String, Certificate> e : entries.entrySet()) {
            if (e.getValue().equals(cert)) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeInt(MAGIC);
        out.writeInt(VERSION);
        out.writeInt(entries.size());
        for (Map.Entry<String, Certificate> e : entries.entrySet()) {
            out.writeUTF(e.getKey());
            byte[] der = e.getValue().getEncoded();
            out.writeInt(der.length);
            out.write(der);
        }
        out.flush();
        byte[] content = body.toByteArray();
        stream.write(content);
        stream.write(mac(content, password));
        stream.flush();
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
        entries.clear();
        if (stream == null) {
            return;
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = stream.read(buf)) != -1) {
            all.write(buf, 0, n);
        }
        byte[] data = all.toByteArray();
        if (data.length < 12 + MAC_LENGTH) {
            throw new IOException("Not a certificate store");
        }
        byte[] content = java.util.Arrays.copyOf(data, data.length - MAC_LENGTH);
        byte[] mac = java.util.Arrays.copyOfRange(data, data.length - MAC_LENGTH, data.length);
        if (password != null && !MessageDigest.isEqual(mac, mac(content, password))) {
            throw new IOException("Certificate store password is incorrect or the store is corrupted");
        }
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(content));
        if (in.readInt() != MAGIC || in.readInt() != VERSION) {
            throw new IOException("Not a certificate store");
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            String alias = in.readUTF();
            byte[] der = new byte[in.readInt()];
            in.readFully(der);
            entries.put(alias, cf.generateCertificate(new java.io.ByteArrayInputStream(der)));
        }
    }

    private static byte[] mac(byte[] content, char[] password) throws NoSuchAlgorithmException {
        try {
            String pass = password == null ? "" : new String(password);
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(("CertStore:" + pass).getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(content);
        } catch (GeneralSecurityException e) {
            throw new NoSuchAlgorithmException(e);
        }
    }
}
