/*
 * Keeps the user's PIN in preferences encrypted with an AES/CBC keystore key that can be used only
 * after user authentication, so a fingerprint scan can recover it. A caller checks available or
 * availableForEnter, gets a CryptoObject in encrypt or decrypt mode to hand to the fingerprint
 * dialog, and after a successful scan calls encryptPin or decryptPin on the same instance, which
 * use the cipher built for that object. The encrypted PIN and its IV are stored together, and a
 * failure to set up the cipher or to decrypt removes both.
 */
package ru.taltavia.faktura.multibank.datamanager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyStore;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils;
import ru.taltavia.faktura.network.Constants;

/**
 * Класс для получения {@link FingerprintManager} и {@link FingerprintManager.CryptoObject},
 * для доступа к системной диалоговой сканирования отпечатков.
 *
 */

public class FingerprintModule {

    /**
     * Preference key for the Base64 ciphertext of the PIN; its presence alone decides hasSavedPin.
     */
    private static final String PIN_KEY = "pkpr";
    private static final String ENC_IV_KEY = "encryptionIv";
    /**
     * Keystore alias; generating a key under it again replaces the old key, so only the PIN
     * encrypted last can be read back.
     */
    private static final String F_KEY_NAME = "nm_ykfe";

    /**
     * Built together in getCryptoObject and cleared together in resetCipher; encryptPin and
     * decryptPin call mCipher directly, so getCryptoObject must have succeeded first.
     */
    private Cipher mCipher;
    private FingerprintManager.CryptoObject mCryptoObject;

    private final SharedPreferences mSharedPreferences;

    public FingerprintModule() {
        this.mSharedPreferences = FakturaApp.getKeysPrefs();
    }

    /**
     * Removes the ciphertext and its IV together; apply writes the change asynchronously.
     */
    public static void clearSavedPin() {
        FakturaApp.getKeysPrefs().edit()
                .remove(PIN_KEY)
                .remove(ENC_IV_KEY)
                .apply();
    }

    public static boolean hasSavedPin() {
        SharedPreferences prefs = FakturaApp.getKeysPrefs();
        return prefs.contains(PIN_KEY);
    }

    /**
     * Requires both system services, the USE_FINGERPRINT permission, a sensor with at least one
     * enrolled finger, and a secure lock screen, without which a key that needs user
     * authentication cannot be created.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean available(final Context context) {
        if (context == null) return false;

        // проверка поддержки отпечатков
        FingerprintManager fingerprintManager;
        KeyguardManager keyguardManager;
        fingerprintManager = context.getSystemService(FingerprintManager.class);
        keyguardManager = context.getSystemService(KeyguardManager.class);
        return fingerprintManager != null
                && keyguardManager != null
                && PermissionUtils.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints()
                && keyguardManager.isKeyguardSecure();
    }

    /** @return {@code true} - если в {@link #mSharedPreferences} есть сохраненный pin */
    public boolean availableForEnter(final Context context) {
        return hasSavedPin() && available(context);
    }

    /**
     * Once built, the cached object is returned whatever optMode is passed, so resetCipher must be
     * called before switching between encrypt and decrypt; null comes back when the cipher cannot
     * be set up.
     */
    @TargetApi(23)
    public FingerprintManager.CryptoObject getCryptoObject(final int optMode) {
        if (mCipher == null || mCryptoObject == null) {
            if (initCipher(optMode)) {
                mCryptoObject = new FingerprintManager.CryptoObject(mCipher);
            }
        }
        return mCryptoObject;
    }

    public void resetCipher() {
        mCipher = null;
        mCryptoObject = null;
    }

    @TargetApi(23)
    private boolean initCipher(final int optMode) {
        try {
            mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // получаем KeyStore
            final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // Encrypt mode generates a fresh key under the alias each time, and the cipher chooses
            // a random IV, which encryptPin saves.
            if (optMode == Cipher.ENCRYPT_MODE) {
                // создаем ключ
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(new KeyGenParameterSpec.Builder(
                        F_KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
                SecretKey key = (SecretKey) keyStore.getKey(F_KEY_NAME, null);
                mCipher.init(Cipher.ENCRYPT_MODE, key);
            } else { // optMode == Cipher.DECRYPT_MODE
                // Decrypt mode reuses the existing key with the IV saved by encryptPin.
                byte[] ivBytes = Base64.decode(mSharedPreferences.getString(ENC_IV_KEY, ""), Base64.DEFAULT);
                IvParameterSpec iv = new IvParameterSpec(ivBytes);
                SecretKey secretKey = (SecretKey) keyStore.getKey(F_KEY_NAME, null);
                mCipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            }
            return true;
        } catch (Exception e) {
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
            clearSavedPin();
        }
        return false;
    }

    /**
     * Must follow an authenticated encrypt-mode CryptoObject; the PIN is encoded as UTF-8, and
     * ciphertext and IV are saved as Base64 only when doFinal succeeds.
     */
    public boolean encryptPin(final String pin) {
        byte[] bytes;
        try {
            bytes = mCipher.doFinal(pin.getBytes(Constants.UTF_8));
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
            return false;
        }
        mSharedPreferences.edit()
                .putString(PIN_KEY, Base64.encodeToString(bytes, Base64.DEFAULT))
                .putString(ENC_IV_KEY, Base64.encodeToString(mCipher.getIV(), Base64.DEFAULT))
                .apply();
        return true;
    }

    /**
     * @return PIN по которому получилось сгенерировать шифр, если отпечаток правильный
     */
    public String decryptPin() {

        // Needs a decrypt-mode cipher unlocked by the scan; a ciphertext that fails to decrypt
        // clears the saved PIN, and null is returned, as it is when nothing is saved.
        final String keyHolder = mSharedPreferences.getString(PIN_KEY, null);
        if (!TextUtils.isEmpty(keyHolder)) {
            try {
                final byte[] encrypted = Base64.decode(keyHolder.getBytes(), Base64.DEFAULT);
                final byte[] decrypted = mCipher.doFinal(encrypted);
                return new String(decrypted);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                FakturaApp.crashlytics.recordException(e);
                e.printStackTrace();
                clearSavedPin();
            }
        }
        return null;
    }

}
