package ru.ZalteVio.JCSP.MSCAPI;

/**
 * Setting or reading a key parameter failed.
 */
public class MSKeyParamException extends MSKeyException {

    public MSKeyParamException(int code) {
        super(code);
    }

    /**
     * The caller lacks the rights for the parameter (NTE_PERM).
     */
    public boolean isPermissionsAbsent() {
        return code == NTE_PERM;
    }

    /**
     * The key has no certificate (SCARD_E_NO_SUCH_CERTIFICATE).
     */
    public boolean isCertificateAbsent() {
        return code == SCARD_E_NO_SUCH_CERTIFICATE;
    }

    /**
     * The value does not suit the parameter (NTE_BAD_TYPE).
     */
    public boolean isBadType() {
        return code == NTE_BAD_TYPE;
    }

    public static void procCode(int code) throws MSKeyParamException {
        if (code != 0) {
            throw new MSKeyParamException(code);
        }
    }
}
