package com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the book payloads the server sends encrypted (the special-area, pushed and unreachable books): Base64 of
 * AES/CBC/PKCS5 ciphertext under the key and IV below, which the backend shares. A payload that does not decrypt
 * gives null.
 */
public class AesStringDecryptor {
    private static final byte[] KEY = "zssq-books-key16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "zssq-books-iv-16".getBytes(StandardCharsets.UTF_8);

    public static String decrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
