package com.peltario.epubreader.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names cache folders after the MD5 of a book file's path.
 */
public class MD5Utils {

    public static String stringToMD5(String string) {
        if (string == null) {
            string = "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                if ((b & 0xFF) < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
