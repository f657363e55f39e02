/*
 * Holds zero, used as an array offset and start index, and a table of hex digits.
 */
package com.mineno.encrypt.sdk;

public class CipherConstants {

   public static final int ZERO= 0b0000000;

   public static final char[] HEX = "0123456789ABCDEF".toCharArray();
}
