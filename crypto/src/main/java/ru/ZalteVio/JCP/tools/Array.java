package ru.ZalteVio.JCP.tools;

/**
 * Byte array helpers; integers are big-endian unless inverted.
 */
public final class Array {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Array() {
    }

    /**
     * Big-endian int from four bytes at offset.
     */
    public static int getInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }

    /**
     * Big-endian bytes of value.
     */
    public static byte[] toByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Reverses the array in place.
     */
    public static void invByteOrder(byte[] data) {
        for (int i = 0, j = data.length - 1; i < j; i++, j--) {
            byte t = data[i];
            data[i] = data[j];
            data[j] = t;
        }
    }

    /**
     * Reverses the array in place and returns it.
     */
    public static byte[] invByteOrderB(byte[] data) {
        invByteOrder(data);
        return data;
    }

    /**
     * Equal contents; two nulls are equal.
     */
    public static boolean compare(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }

    public static String toHexString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }
}
