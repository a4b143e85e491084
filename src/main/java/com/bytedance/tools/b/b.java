/*
 * Builds a text envelope made of the digit 3, a random 32-character key string, a 16-character iv
 * string, and then whatever a.a returns for the input with that iv and the half-swapped key.
 * b(String) splits such an envelope at offsets 1, 33 and 49, swaps the key halves again and hands
 * the tail to a.b. a(JSONObject) puts the envelope in a JSON object under "message" with "cypher"
 * 3. If packing yields an empty result or throws, it stores the plain JSON text with "cypher" 0
 * instead.
 */
package com.bytedance.tools.b;

import android.text.TextUtils;

import java.security.SecureRandom;

import org.json.JSONObject;

public class b {
    public static String a(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // The unswapped key is stored in the envelope; only the swapped copy goes to a.a, and
        // because the swap undoes itself, b recovers the same key.
        String rawKey = a();
        String key = a(rawKey, 32);
        String iv = b();
        String message = null;
        if (key != null && iv != null) {
            message = a.a(str, iv, key);
        }

        return new StringBuilder().append(3)
            .append(rawKey).append(iv).append(message).toString();
    }

    public static JSONObject a(JSONObject json) {
        JSONObject res = new JSONObject();
        if (json == null) {
            return res;
        }
        try {
            String enc = b.a(json.toString());
            if (!TextUtils.isEmpty(enc)) {
                res.put("message", enc);
                res.put("cypher", 3);
            } else {
                res.put("message", json.toString());
                res.put("cypher", 0);
            }
        } catch (Throwable e) {
            try {
                res.put("message", json.toString());
                res.put("cypher", 0);
            } catch (Throwable ex) {
            }
        }
        return res;
    }

    public static String b(String str) {
        // 49 is the header length: 1 marker character, then 32 key characters, then 16 iv
        // characters; shorter or empty input is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.length() >= 49) {
            String key = a(str.substring(1, 33), 32);
            String iv = str.substring(33, 49);
            if (iv != null && key != null) {
                str = a.b(str.substring(49), iv, key);
            }
        }
        return str;
    }

    public static String a() {
        String str = a(16);
        // Exactly 32 characters are required from 16 random bytes; any other length gives null.
        if (str == null || 32 != str.length()) {
            return null;
        }
        return str;
    }

    // Swaps the two halves of a string of the given length
    public static String a(String str, int length) {
        if (str == null || str.length() != length) {
            return null;
        }
        // For example, "abcd" with length 4 gives "cdab". Applying the swap twice restores the
        // original.
        int half = length / 2;
        String firstHalf = str.substring(0, half);
        String secondHalf = str.substring(half, length);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(secondHalf).append(firstHalf);
        return stringBuilder.toString();
    }

    public static String b() {
        String str = a(8);
        // Exactly 16 characters are required from 8 random bytes.
        if (str == null || 16 != str.length()) {
            return null;
        }
        return str;
    }

    /**
     * Returns null if filling or converting the bytes throws.
     */
    public static String a(int byteCount) {
        SecureRandom secureRandom = new SecureRandom();
        try {
            byte[] bytes = new byte[byteCount];
            secureRandom.nextBytes(bytes);
            return e.a(bytes);
        } catch (Exception ex) {
            return null;
        }
    }
}
