/*
 * STAND-IN for the native CSP (the CryptoAPI library behind the JCSP/JTLS providers), which is not
 * available to this build. Every call answers NTE_PROV_DLL_NOT_FOUND: no key, hash or random
 * number is ever produced by it. Callers turn the code into MSException.
 */
package ru.ZalteVio.JCSP.MSCAPI;

public final class CAPI {

    /**
     * NTE_PROV_DLL_NOT_FOUND: the provider's library could not be loaded.
     */
    public static final int NTE_PROV_DLL_NOT_FOUND = 0x8009001E;

    private CAPI() {
    }

    public static int cryptAcquireContext(String container, int provType, int flags, long[] prov) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptReleaseContext(long prov, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptGetProvParam(long prov, int id, byte[] data, int[] dataLen, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptSetProvParam(long prov, int id, byte[] data, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptGenRandom(long prov, int len, byte[] buffer) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptGenKey(long prov, int algId, int flags, long[] key) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptDestroyKey(long key) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptDuplicateKey(long key, int[] reserved, int flags, long[] duplicate) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptExportKey(long key, long expKey, int flags, int blobType, byte[] data,
                                     int[] dataLen, boolean symmetric) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptImportKey(long prov, byte[] data, int dataLen, long pubKey, int flags,
                                     long[] key, boolean symmetric) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptSetKeyParam(long key, int id, byte[] data, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptGetKeyParam(long key, int id, byte[] data, int[] dataLen, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptEncrypt(long key, long hash, boolean isFinal, int flags, byte[] data,
                                   int[] dataLen, int bufferLen) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptDecrypt(long key, long hash, boolean isFinal, int flags, byte[] data,
                                   int[] dataLen) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptCreateHash(long prov, int algId, long key, int flags, long[] hash) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptHashData(long hash, byte[] data, int offset, int len, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptHashSessionKey(long hash, long key, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptSetHashParam(long hash, int id, byte[] data, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptDeriveKey(long prov, int algId, long hash, int flags, long[] key) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptDestroyHash(long hash) {
        return NTE_PROV_DLL_NOT_FOUND;
    }

    public static int cryptVerifySignature(long hash, byte[] sign, int signLen, long key,
                                           String description, int flags) {
        return NTE_PROV_DLL_NOT_FOUND;
    }
}
