package ru.ZalteVio.JCSP.MSCAPI;

/**
 * A hash or signature operation of the CSP failed.
 */
public class MSHashNSignException extends MSException {

    public MSHashNSignException(int code) {
        super(code);
    }

    /**
     * The signature did not verify (NTE_BAD_SIGNATURE).
     */
    public boolean isBadSignature() {
        return code == NTE_BAD_SIGNATURE;
    }

    public static void procCode(int code) throws MSHashNSignException {
        if (code != 0) {
            throw new MSHashNSignException(code);
        }
    }
}
