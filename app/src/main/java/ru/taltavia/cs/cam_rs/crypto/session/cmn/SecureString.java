package ru.taltavia.cs.cam_rs.crypto.session.cmn;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Secret text held in a char array that {@link #clear()} overwrites, so that it does not linger in
 * memory the way an immutable String does.
 */
public class SecureString {

    protected char[] chars;

    public SecureString(char[] chars) {
        this.chars = chars;
    }

    /** Copies the text into a new secure string. */
    public static SecureString copy(String value) {
        return new SecureString(value.toCharArray());
    }

    /** @return the UTF-8 bytes of the text; the caller clears them */
    public byte[] toUtf8() {
        ByteBuffer buf = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
        byte[] bytes = Arrays.copyOfRange(buf.array(), buf.position(), buf.limit());
        Arrays.fill(buf.array(), (byte) 0);
        return bytes;
    }

    public int length() {
        return chars.length;
    }

    /** @return the text as a plain String, which can't be cleared any more */
    public String toInsecure() {
        return new String(chars);
    }

    /** Overwrites the text. */
    public void clear() {
        Arrays.fill(chars, '\0');
        chars = new char[0];
    }
}
