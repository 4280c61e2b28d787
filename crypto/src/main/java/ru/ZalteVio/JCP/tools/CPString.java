package ru.ZalteVio.JCP.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Zero-terminated C strings (UTF-8).
 */
public final class CPString {

    private CPString() {
    }

    /**
     * Reads bytes up to and including a zero byte (or the end of the stream).
     */
    public static String getString(InputStream in) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) > 0) {
            os.write(b);
        }
        return new String(os.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The strings one after another, each followed by a zero byte.
     */
    public static byte[] getArray(String[] strings) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        for (String s : strings) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            os.write(b, 0, b.length);
            os.write(0);
        }
        return os.toByteArray();
    }
}
