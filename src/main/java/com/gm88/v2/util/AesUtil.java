/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, and carries the
 * ciphertext as Base64 without line breaks. Both directions build their key through buildKeySpec
 * from the natively supplied KEY and reuse the same fixed IV. Text from encrypt therefore decrypts
 * only while those two values stay the same on both sides.
 */
package com.gm88.v2.util;

import android.util.Base64;

import com.gm88.nativelib.NativeLib;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 业务模块 加解密工具
 */
public class AesUtil {
    /**
     * Read once, when the class loads; every call derives its key from this string.
     */
    private static final String KEY = NativeLib.getKey();
    private static final byte[] IV = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Reverses encrypt: Base64-decodes the input, then decrypts it. Any failure (bad Base64, a
     * wrong key, bad padding) is printed and returns an empty string, because finalBuffer keeps
     * its empty starting value.
     */
    public static String decrypt(String src) {
        byte[] finalBuffer = new byte[0];
        try {
            SecretKeySpec skeySpec = buildKeySpec(KEY);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); // 创建密码器
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv); // 初始化
            byte[] srcBytes = Base64.decode(src, Base64.NO_WRAP);
            finalBuffer = cipher.doFinal(srcBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String(finalBuffer);
    }

    /**
     * On failure the empty buffer is still Base64-encoded, so callers get an empty string instead
     * of an exception.
     */
    public static String encrypt(String src) {
        byte[] finalBuffer = new byte[0];
        try {
            SecretKeySpec skeySpec = buildKeySpec(KEY);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding"); // 算法/模式/补码方式
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            finalBuffer = cipher.doFinal(src.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebugTag("EncrypteUtil", "加密报错:" + e.getMessage());
        }

        return Base64.encodeToString(finalBuffer, Base64.NO_WRAP);
    }

    /**
     * 返回key
     */
    private static SecretKeySpec buildKeySpec(String key) throws Exception {
        byte[] str = key.getBytes();
        // Copies at most the first 16 key bytes into a zero-filled 16-byte buffer, so the key
        // always has AES-128 length. A 10-byte key gets six trailing zero bytes, and a 24-byte key
        // loses its last eight.
        byte[] keyBuffer = new byte[16];
        for (int i = 0; i < str.length && i < 16; ++i) {
            keyBuffer[i] = str[i];
        }
        return new SecretKeySpec(keyBuffer, "AES");
    }
}
