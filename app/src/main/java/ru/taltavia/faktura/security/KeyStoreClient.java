package ru.taltavia.faktura.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.utils.CoreApp;
import ru.taltavia.faktura.utils.FakturaLog;

/**
 * The app's RSA key pair. Its private key stays in the Android key store; where the platform has
 * no "AndroidKeyStore" provider (a JVM host such as Robolectric), the pair is kept in a private
 * file of the app instead.
 * <p>
 * The public key goes to the server at login. The server sends encrypted pushes as
 * symmKey = Base64(RSA/ECB/PKCS1Padding(aesKey)) under that public key and
 * cipher = Base64(iv[12] || AES/GCM/NoPadding(text)), the message id being the GCM associated data.
 * Values the app stores for itself (the instance id) are encrypted with the same pair.
 */
public final class KeyStoreClient {

    private static final String TAG = "KeyStoreClient";

    /** Error text shown when the key pair can't be made or read. */
    public static final int KEY_GENERATION_ERROR = R.string.error_data;

    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "faktura_app_key";
    private static final String SOFT_KEY_FILE = "faktura_app_key.bin";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String AES_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int RSA_KEY_SIZE = 2048;
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_TAG_BITS = 128;

    private static KeyPair softKeyPair;

    private KeyStoreClient() {
    }

    /**
     * @return the app's public key; the key pair is made on first use
     */
    public static synchronized PublicKey getAppPublicKey() throws GeneralSecurityException, IOException {
        return keyPair().getPublic();
    }

    /**
     * Encrypts a value the app keeps for itself.
     *
     * @return Base64 text, or null for null
     */
    public static String encrypt(String plain) throws DataException {
        if (plain == null) return null;
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getAppPublicKey());
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            FakturaLog.e(TAG, "encrypt", e);
            throw new DataException(KEY_GENERATION_ERROR, e);
        }
    }

    /**
     * Decrypts a value made by {@link #encrypt(String)}.
     *
     * @return the plain text, or null for null
     */
    public static String decrypt(String encoded) throws DataException {
        if (encoded == null) return null;
        try {
            return new String(rsaDecrypt(Base64.decode(encoded, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            FakturaLog.w(TAG, "decrypt", e);
            throw new DataException(KEY_GENERATION_ERROR, e);
        }
    }

    /**
     * Decrypts the text of a push message (see the class comment for the format).
     *
     * @param messageId id of the message, authenticated with the text
     * @param symmKey   the message's AES key, encrypted to the app's public key
     * @param cipher    the encrypted text
     */
    public static String decryptMessage(String messageId, String symmKey, String cipher) throws DataException {
        try {
            byte[] aesKey = rsaDecrypt(Base64.decode(symmKey, Base64.DEFAULT));
            byte[] data = Base64.decode(cipher, Base64.DEFAULT);
            Cipher aes = Cipher.getInstance(AES_TRANSFORMATION);
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                    new GCMParameterSpec(GCM_TAG_BITS, data, 0, GCM_IV_LENGTH));
            if (messageId != null) {
                aes.updateAAD(messageId.getBytes(StandardCharsets.UTF_8));
            }
            byte[] plain = aes.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH);
            Arrays.fill(aesKey, (byte) 0);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | RuntimeException e) {
            FakturaLog.w(TAG, "decryptMessage", e);
            throw new DataException(KEY_GENERATION_ERROR, e);
        }
    }

    private static byte[] rsaDecrypt(byte[] data) throws GeneralSecurityException, IOException {
        PrivateKey privateKey;
        synchronized (KeyStoreClient.class) {
            privateKey = keyPair().getPrivate();
        }
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }

    private static KeyPair keyPair() throws GeneralSecurityException, IOException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        } catch (GeneralSecurityException e) {
            return softKeyPair();
        }
        keyStore.load(null);
        if (!keyStore.containsAlias(ALIAS)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE);
            generator.initialize(new KeyGenParameterSpec.Builder(ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(RSA_KEY_SIZE)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            return generator.generateKeyPair();
        }
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(ALIAS, null);
        return new KeyPair(keyStore.getCertificate(ALIAS).getPublicKey(), privateKey);
    }

    /** The pair kept in the app's private no-backup folder: int length, X.509 public, PKCS#8 private. */
    private static KeyPair softKeyPair() throws GeneralSecurityException, IOException {
        if (softKeyPair != null) return softKeyPair;
        Context context = CoreApp.getAppContext();
        File file = new File(context.getNoBackupFilesDir(), SOFT_KEY_FILE);
        KeyFactory factory = KeyFactory.getInstance("RSA");
        if (file.exists()) {
            java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
            byte[] pub = new byte[buf.getInt()];
            buf.get(pub);
            byte[] priv = new byte[buf.remaining()];
            buf.get(priv);
            softKeyPair = new KeyPair(factory.generatePublic(new X509EncodedKeySpec(pub)),
                    factory.generatePrivate(new PKCS8EncodedKeySpec(priv)));
        } else {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(RSA_KEY_SIZE);
            KeyPair pair = generator.generateKeyPair();
            byte[] pub = pair.getPublic().getEncoded();
            byte[] priv = pair.getPrivate().getEncoded();
            java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(4 + pub.length + priv.length);
            buf.putInt(pub.length).put(pub).put(priv);
            Files.write(file.toPath(), buf.array());
            softKeyPair = pair;
        }
        return softKeyPair;
    }
}
