package com.bytedance.tools.b;

public class e {
    /**
     * The bytes as lowercase hex, two characters each.
     */
    public static String a(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte x : bytes) {
            stringBuilder.append(String.format("%02x", x & 0xff));
        }
        return stringBuilder.toString();
    }
}
