package ru.taltavia.cs.cam_rs.crypto.session.cmn;

import java.util.Arrays;
import java.util.Base64;

/**
 * Binary data in base64url form without padding (RFC 4648 §5), as JOSE uses it; clearable.
 */
public final class SecureB64u extends SecureString {

    private SecureB64u(char[] chars) {
        super(chars);
    }

    /** Encodes the bytes; the caller may clear them afterwards. */
    public static SecureB64u encode(byte[] data) {
        byte[] ascii = Base64.getUrlEncoder().withoutPadding().encode(data);
        char[] chars = new char[ascii.length];
        for (int i = 0; i < ascii.length; i++) chars[i] = (char) ascii[i];
        Arrays.fill(ascii, (byte) 0);
        return new SecureB64u(chars);
    }

    /** Decodes base64url text (padding allowed). */
    public static byte[] decode(String b64u) {
        return Base64.getUrlDecoder().decode(b64u);
    }

    public String toInsecureString() {
        return toInsecure();
    }
}
