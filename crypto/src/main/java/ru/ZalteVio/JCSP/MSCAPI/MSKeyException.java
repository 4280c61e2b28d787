package ru.ZalteVio.JCSP.MSCAPI;

/**
 * A key operation of the CSP failed.
 */
public class MSKeyException extends MSException {

    public MSKeyException(int code) {
        super(code);
    }

    /**
     * The key may not be exported (NTE_BAD_KEY_STATE or NTE_PERM).
     */
    public boolean isNotExportable() {
        return code == NTE_BAD_KEY_STATE || code == NTE_PERM;
    }

    public static void procCode(int code) throws MSKeyException {
        if (code != 0) {
            throw new MSKeyException(code);
        }
    }
}
