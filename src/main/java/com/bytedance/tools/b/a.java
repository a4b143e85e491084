package com.bytedance.tools.b;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class a {
    /**
     * AES/CBC/PKCS5Padding with the bytes of key and iv; the cipher text comes back as Base64.
     * Returns null if the cipher fails.
     */
    public static String a(String str, String iv, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(str.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reverses a(): the Base64 cipher text back to the text, or null if it does not decrypt.
     */
    public static String b(String str, String iv, String key) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(Base64.decode(str, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String iv, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
