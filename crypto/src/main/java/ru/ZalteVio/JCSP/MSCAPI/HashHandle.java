package ru.ZalteVio.JCSP.MSCAPI;

import ru.ZalteVio.JCP.params.OID;

/**
 * A CSP hash object (HCRYPTHASH) of a provider context.
 */
public class HashHandle {

    private final ProviderContext context;
    private long handle;

    public HashHandle(ProviderContext context, long handle) {
        this.context = context;
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    public void update(byte[] data, int offset, int len) throws MSException {
        MSHashNSignException.procCode(CAPI.cryptHashData(handle, data, offset, len, 0));
    }

    /**
     * Sets the hash value; a refusal of the CSP is an illegal argument.
     */
    public void setHashValue(byte[] value) {
        setParam(ProviderContext.HP_HASHVAL, value);
    }

    /**
     * Sets the digest parameter set; a refusal of the CSP is an illegal argument.
     */
    public void setOid(OID oid) {
        setParam(ProviderContext.HP_OID, ProviderContext.oidBytes(oid));
    }

    private void setParam(int id, byte[] value) {
        try {
            MSHashNSignException.procCode(CAPI.cryptSetHashParam(handle, id, value, 0));
        } catch (MSException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A session key of algorithm algId derived from the hash value.
     */
    public SecretKeyHandle deriveKey(int algId, int flags) throws MSException {
        long[] key = new long[1];
        MSKeyException.procCode(CAPI.cryptDeriveKey(context.getHandle(), algId, handle, flags, key));
        return new SecretKeyHandle(context, key[0], algId);
    }

    public void destroy() throws MSException {
        if (handle != 0) {
            int result = CAPI.cryptDestroyHash(handle);
            handle = 0;
            MSHashNSignException.procCode(result);
        }
    }
}
