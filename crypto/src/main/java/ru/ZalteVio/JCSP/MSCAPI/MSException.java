package ru.ZalteVio.JCSP.MSCAPI;

/**
 * A CryptoAPI call of the CSP failed with an error code.
 */
public class MSException extends Exception {

    public static final int NTE_BAD_KEY = 0x80090003;
    public static final int NTE_BAD_LEN = 0x80090004;
    public static final int NTE_BAD_SIGNATURE = 0x80090006;
    public static final int NTE_BAD_TYPE = 0x8009000A;
    public static final int NTE_BAD_KEY_STATE = 0x8009000B;
    public static final int NTE_PERM = 0x80090010;
    public static final int NTE_PROV_DLL_NOT_FOUND = 0x8009001E;
    public static final int SCARD_E_NO_SUCH_CERTIFICATE = 0x8010002C;
    public static final int ERROR_MORE_DATA = 0xEA;

    protected final int code;

    public MSException(int code) {
        super(String.format("CSP error 0x%08X", code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Throws the exception for a failed call's code (0 means success and throws nothing).
     */
    public static void procCode(int code) throws MSException {
        if (code != 0) {
            throw new MSException(code);
        }
    }
}
