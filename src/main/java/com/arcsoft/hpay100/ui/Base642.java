/*
 * Converts between bytes and Base64 text through two lookup tables built once in the static block:
 * decodeTable maps each ASCII code to its 6-bit value or -1, and encodeTable maps each 6-bit value
 * back to its character. decode first compacts whitespace out of a char copy of the input and
 * requires a multiple of four characters. It then decodes every quad but the last without padding,
 * and handles '=' only in the final quad. encode walks the input in 3-byte groups and pads a
 * trailing 1 or 2 bytes with '='.
 */
package com.arcsoft.hpay100.ui;

/**
 * Base64 codec with the standard alphabet. Decoding skips whitespace and
 * returns null on malformed input.
 */
public class Base642 {
    /**
     * Indexed by character code below 128; an entry of -1 marks a character outside the alphabet,
     * and isBase64Char relies on that marker.
     */
    private static final byte[] decodeTable;
    private static final char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        // Every entry starts at -1 and only letters, digits, '+' and '/' are overwritten, so '='
        // and all other characters stay invalid.
        for (int b = 0; b < 128; b++) {
            decodeTable[b] = (byte) -1;
        }
        // 'A'..'Z' get 0..25, for example 'C' (67) maps to 2; lowercase then gets 26..51 and
        // digits get 52..61.
        for (int b2 = 65; b2 <= 90; b2++) {
            decodeTable[b2] = (byte) (b2 - 65);
        }
        for (int b3 = 97; b3 <= 122; b3++) {
            decodeTable[b3] = (byte) ((b3 - 97) + 26);
        }
        for (int b4 = 48; b4 <= 57; b4++) {
            decodeTable[b4] = (byte) ((b4 - 48) + 52);
        }
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        for (int b5 = 0; b5 <= 25; b5++) {
            encodeTable[b5] = (char) (b5 + 65);
        }
        // b counts up from 0 alongside b6, so index 26 gets 'a' and index 51 gets 'z'; the digit
        // loop restarts it the same way.
        int b = 0;
        for (int b6 = 26; b6 <= 51; b6++) {
            encodeTable[b6] = (char) (b + 97);
            b++;
        }
        b = 0;
        for (int b7 = 52; b7 <= 61; b7++) {
            encodeTable[b7] = (char) (b + 48);
            b++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    private static boolean isBase64Char(char ch) {
        // The ch < 128 test keeps the table lookup in bounds for any char.
        return ch < 128 && decodeTable[ch] != (byte) -1;
    }

    private static boolean isPadding(char c0) {
        return c0 == '=';
    }

    public static byte[] decode(String str) {
        byte[] result = null;
        if (str == null) {
            return null;
        }
        int i;
        // toCharArray returns a fresh array, so compacting it in place leaves str untouched.
        char[] fArr = str.toCharArray();
        // strip whitespace in place; i becomes the remaining length
        if (fArr != null) {
            i = 0;
            for (int i3 = 0; i3 < fArr.length; i3++) {
                if (!(fArr[i3] == ' ' || fArr[i3] == '\r' || fArr[i3] == '\n' || fArr[i3] == '\t')) {
                    fArr[i] = fArr[i3];
                    i++;
                }
            }
        } else {
            i = 0;
        }
        // "QQ==" has four characters and passes, while "QQ=" has three and yields null.
        if (i % 4 != 0) {
            return null;
        }
        int i2 = i / 4;
        if (i2 == 0) {
            return new byte[0];
        }
        // Sized for full quads; when the last quad is padded, the bytes are copied into a shorter
        // array.
        byte[] buf = new byte[i2 * 3];
        int quad = 0;
        int d = 0;
        int s = 0;
        // all quads but the last one carry no padding
        for (; quad < i2 - 1; quad++) {
            char c0 = fArr[d++];
            if (!isBase64Char(c0)) {
                return null;
            }
            char c1 = fArr[d++];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = fArr[d++];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = fArr[d++];
            if (!isBase64Char(c3)) {
                return null;
            }
            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            // Four 6-bit values pack into three bytes, e.g. "TWFu" gives 19, 22, 5, 46 and bytes
            // 77, 97, 110. Table values are 0..63, so the right shifts never see a sign bit.
            buf[s++] = (byte) ((b0 << 2) | (b1 >> 4));
            buf[s++] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
            buf[s++] = (byte) ((b2 << 6) | b3);
        }
        // The last quad may be four alphabet characters, "xx==" for one byte or "xxx=" for two.
        // Any other shape, or a bad first or second character, leaves result null.
        char c0 = fArr[d++];
        if (isBase64Char(c0)) {
            char c1 = fArr[d++];
            if (isBase64Char(c1)) {
                byte b0 = decodeTable[c0];
                byte b1 = decodeTable[c1];
                // d is not advanced here because these are the final two characters.
                char c2 = fArr[d];
                char c3 = fArr[d + 1];
                if (isBase64Char(c2) && isBase64Char(c3)) {
                    byte b2 = decodeTable[c2];
                    byte b3 = decodeTable[c3];
                    buf[s] = (byte) ((b0 << 2) | (b1 >> 4));
                    buf[s + 1] = (byte) (((b1 & 15) << 4) | ((b2 >> 2) & 15));
                    buf[s + 2] = (byte) (b3 | (b2 << 6));
                    return buf;
                }
                if (isPadding(c2) && isPadding(c3)) {
                    // With "==" only the top two bits of b1 belong to the output byte, so its low
                    // four bits must be zero. For "QQ==", Q is 16, 16 & 15 is 0, and the byte is
                    // 64 | 1 = 65.
                    if ((b1 & 15) != 0) {
                        return null;
                    }
                    byte[] tmp = new byte[quad * 3 + 1];
                    System.arraycopy(buf, 0, tmp, 0, quad * 3);
                    // s equals quad * 3 here, since each full quad advanced it by three.
                    tmp[s] = (byte) ((b0 << 2) | (b1 >> 4));
                    return tmp;
                }
                if (!isPadding(c2) && isPadding(c3)) {
                    byte b2 = decodeTable[c2];
                    // For "xxx=" the low two bits of the third value carry no data and must be
                    // zero.
                    if ((b2 & 3) != 0) {
                        return null;
                    }
                    result = new byte[quad * 3 + 2];
                    System.arraycopy(buf, 0, result, 0, quad * 3);
                    result[s] = (byte) ((b0 << 2) | (b1 >> 4));
                    result[s + 1] = (byte) (((b2 >> 2) & 15) | ((b1 & 15) << 4));
                }
            }
        }
        return result;
    }

    public static String encode(byte[] buf) {
        if (buf == null) {
            return null;
        }
        // Counting bits makes remainder 0, 8 or 16 for 0, 1 or 2 trailing bytes. For example, 4
        // bytes give 32 bits: one triplet and remainder 8, for 8 output characters.
        int datalen = buf.length * 8;
        if (datalen == 0) {
            return "";
        }
        int remainder = datalen % 24;
        int triplets = datalen / 24;
        char[] out = new char[(remainder != 0 ? triplets + 1 : triplets) * 4];
        int s = 0;
        int d = 0;
        for (int t = 0; t < triplets; t++) {
            byte b0 = buf[s++];
            byte b1 = buf[s++];
            byte b2 = buf[s++];
            byte leftover = (byte) (b1 & 15);
            byte leftover2 = (byte) (b0 & 3);
            // shifting a negative byte sign-extends, so the high bits are cleared by hand
            int val0 = b0 >> 2;
            if ((b0 & 128) != 0) {
                // For b0 = 0xFF, b0 >> 2 is -1; after the XOR with 192 the byte cast keeps 63, the
                // six high bits of b0.
                val0 ^= 192;
            }
            byte byte0 = (byte) val0;
            int val1 = b1 >> 4;
            if ((b1 & 128) != 0) {
                val1 ^= 240;
            }
            byte byte1 = (byte) val1;
            // For b2 = 0xC0, b2 >> 6 is -1, and XOR 252 followed by the cast leaves 3, the two
            // high bits.
            byte byte2 = (byte) ((b2 & 128) == 0 ? b2 >> 6 : (b2 >> 6) ^ 252);
            out[d++] = encodeTable[byte0];
            // The second character joins b0's low two bits with b1's high four. The third joins
            // b1's low four with b2's high two, and the fourth is b2's low six.
            out[d++] = encodeTable[(leftover2 << 4) | byte1];
            out[d++] = encodeTable[(leftover << 2) | byte2];
            out[d++] = encodeTable[b2 & 63];
        }
        // One trailing byte yields two characters plus "=="; for example, byte 65 gives 16 and 16,
        // so "QQ==".
        if (remainder == 8) {
            byte b0 = buf[s];
            byte leftover2 = (byte) (b0 & 3);
            int val0 = b0 >> 2;
            byte byte0 = (byte) ((b0 & 128) != 0 ? val0 ^ 192 : val0);
            out[d] = encodeTable[byte0];
            out[d + 1] = encodeTable[leftover2 << 4];
            out[d + 2] = '=';
            out[d + 3] = '=';
        } else if (remainder == 16) {
            byte b0 = buf[s];
            byte b1 = buf[s + 1];
            byte leftover = (byte) (b1 & 15);
            byte leftover2 = (byte) (b0 & 3);
            int val0 = b0 >> 2;
            byte byte0 = (byte) ((b0 & 128) != 0 ? val0 ^ 192 : val0);
            int val1 = b1 >> 4;
            byte byte1 = (byte) ((b1 & 128) != 0 ? val1 ^ 240 : val1);
            out[d] = encodeTable[byte0];
            out[d + 1] = encodeTable[byte1 | (leftover2 << 4)];
            out[d + 2] = encodeTable[leftover << 2];
            out[d + 3] = '=';
        }
        return new String(out);
    }
}
