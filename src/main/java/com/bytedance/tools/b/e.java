package com.bytedance.tools.b;

public class e {
    /**
     * The bytes as lowercase hex, two characters each.
     */
    public static String a(byte[] bArr) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte x : bArr) {
            stringBuilder.append(String.format("%02x", x & 0xff));
        }
        return stringBuilder.toString();
    }
}
