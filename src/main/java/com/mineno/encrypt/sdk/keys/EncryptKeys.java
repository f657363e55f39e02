/*
 * Declares one public static String array, keys, holding ten entries in a fixed order; the class
 * has no methods, so other code reads the array field directly.
 */
package com.mineno.encrypt.sdk.keys;

public class EncryptKeys {
    public static String[] keys = new String[]{
            "ENCRYPT_KEY_PLACEHOLDER_1",
            "ENCRYPT_KEY_PLACEHOLDER_2",
            "ENCRYPT_KEY_PLACEHOLDER_3",
            "ENCRYPT_KEY_PLACEHOLDER_4",
            "ENCRYPT_KEY_PLACEHOLDER_5",
            "ENCRYPT_KEY_PLACEHOLDER_6",
            "ENCRYPT_KEY_PLACEHOLDER_7",
            "ENCRYPT_KEY_PLACEHOLDER_8",
            "ENCRYPT_KEY_PLACEHOLDER_9",
            "ENCRYPT_KEY_PLACEHOLDER_10"
    };
}
