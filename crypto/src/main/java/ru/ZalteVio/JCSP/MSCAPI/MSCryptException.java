package ru.ZalteVio.JCSP.MSCAPI;

/**
 * Encryption or decryption by the CSP failed.
 */
public class MSCryptException extends MSException {

    public MSCryptException(int code) {
        super(code);
    }

    /**
     * The output buffer was too small (ERROR_MORE_DATA or NTE_BAD_LEN).
     */
    public boolean isMoreData() {
        return code == ERROR_MORE_DATA || code == NTE_BAD_LEN;
    }

    public static void procCode(int code) throws MSCryptException {
        if (code != 0) {
            throw new MSCryptException(code);
        }
    }
}
