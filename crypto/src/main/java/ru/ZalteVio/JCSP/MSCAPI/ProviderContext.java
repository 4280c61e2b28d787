package ru.ZalteVio.JCSP.MSCAPI;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;

import ru.ZalteVio.JCP.params.OID;

/**
 * A CSP provider context (HCRYPTPROV). Keys made in it hold references to it; it is released
 * when its last key is destroyed.
 */
public class ProviderContext {

    /**
     * Hash algorithm ids of the CSP: HMAC GOST R 34.11, MAC GOST 28147.
     */
    public static final int CALG_GR3411_HMAC = 32807;
    public static final int CALG_G28147_IMIT = 32799;
    /**
     * Hash parameters: HP_HASHVAL, HP_OID.
     */
    public static final int HP_HASHVAL = 2;
    public static final int HP_OID = 10;

    private final long handle;
    private int refCount;

    public ProviderContext(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    /**
     * A key of this context was made: it holds a reference on the context.
     */
    public synchronized void increaseRefCount(int reason, long keyHandle) {
        refCount++;
    }

    /**
     * A key of this context was destroyed; with no keys left the context is released.
     */
    public synchronized void releaseContextFromKey(boolean inFinalizer, long contextHandle) throws MSException {
        if (refCount > 0 && --refCount == 0) {
            MSException.procCode(CAPI.cryptReleaseContext(contextHandle, 0));
        }
    }

    /**
     * Copies provider parameter id from source into this context.
     */
    public void importParam(int id, ProviderContext source) throws MSException {
        int[] len = new int[1];
        MSException.procCode(CAPI.cryptGetProvParam(source.handle, id, null, len, 0));
        byte[] data = new byte[len[0]];
        MSException.procCode(CAPI.cryptGetProvParam(source.handle, id, data, len, 0));
        MSException.procCode(CAPI.cryptSetProvParam(handle, id, data, 0));
    }

    public void genRandom(int len, byte[] buffer) throws MSException {
        MSException.procCode(CAPI.cryptGenRandom(handle, len, buffer));
    }

    public SecretKeyHandle newKey(int algId, int flags) throws MSException {
        long[] key = new long[1];
        MSKeyException.procCode(CAPI.cryptGenKey(handle, algId, flags, key));
        return new SecretKeyHandle(this, key[0], algId);
    }

    /**
     * Imports a key blob under pubKey (may be null); the import failing is an illegal argument.
     */
    public SecretKeyHandle importSessionSecretKey(byte[] blob, SecretKeyHandle pubKey, int flags, boolean symmetric) {
        try {
            return importKey(blob, pubKey, flags, symmetric);
        } catch (MSException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public SecretKeyHandle importKey(byte[] blob, SecretKeyHandle pubKey, int flags, boolean symmetric) throws MSException {
        long[] key = new long[1];
        MSKeyException.procCode(CAPI.cryptImportKey(handle, blob, blob.length,
                pubKey == null ? 0L : pubKey.getHandle(), flags, key, symmetric));
        return new SecretKeyHandle(this, key[0], 0);
    }

    public HashHandle createHash(int algId, SecretKeyHandle key, int flags) throws MSException {
        long[] hash = new long[1];
        MSHashNSignException.procCode(CAPI.cryptCreateHash(handle, algId,
                key == null ? 0L : key.getHandle(), flags, hash));
        return new HashHandle(this, hash[0]);
    }

    /**
     * A GOST R 34.11 hash; a refusal of the CSP is an illegal argument.
     */
    public HashHandle initHashGR3411(int algId) {
        try {
            return createHash(algId, null, 0);
        } catch (MSException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public HashHandle initMac(SecretKeyHandle key, int usage, int dataLen) throws InvalidKeyException {
        return keyedHash(CALG_G28147_IMIT, key);
    }

    public HashHandle initHMAC(SecretKeyHandle key, int digestName, OID paramSpec) throws InvalidKeyException {
        HashHandle hash = keyedHash(CALG_GR3411_HMAC, key);
        if (paramSpec != null) {
            hash.setOid(paramSpec);
        }
        return hash;
    }

    public HashHandle initMasterHash(SecretKeyHandle key, int algId) throws InvalidKeyException {
        return keyedHash(algId, key);
    }

    public HashHandle initPRFHash(SecretKeyHandle key, int algId) throws InvalidKeyException {
        return keyedHash(algId, key);
    }

    private HashHandle keyedHash(int algId, SecretKeyHandle key) throws InvalidKeyException {
        try {
            return createHash(algId, key, 0);
        } catch (MSException e) {
            throw invalidKey(e);
        }
    }

    private static InvalidKeyException invalidKey(MSException e) {
        InvalidKeyException ike = new InvalidKeyException(e.getMessage());
        ike.initCause(e);
        return ike;
    }

    static byte[] oidBytes(OID oid) {
        byte[] text = oid.toString().getBytes(StandardCharsets.US_ASCII);
        byte[] z = new byte[text.length + 1];
        System.arraycopy(text, 0, z, 0, text.length);
        return z;
    }
}
