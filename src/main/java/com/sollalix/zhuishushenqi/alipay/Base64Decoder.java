package com.sollalix.zhuishushenqi.alipay;

/**
 * Provides Base64 decoding.
 */


public final class Base64Decoder {

    private static char[] ENCODE_TABLE = new char[64];

    /**
     * Indexed by character code 0 to 127. -1 marks characters outside the alphabet, including '='.
     */
    private static byte[] DECODE_TABLE = new byte[128];

    static {
        // build decode table
        // allowed characters
        for ( int i = 0; i < DECODE_TABLE.length; i++ )
            DECODE_TABLE[i] = -1;

        // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61.
        for ( int i = 'Z'; i >= 'A'; i-- )
            DECODE_TABLE[i] = (byte)(i - 'A');
        for ( int i = 'z'; i >= 'a'; i-- )
            DECODE_TABLE[i] = (byte)( i - 'a'+26);
        for ( int i = '9'; i >= '0'; i-- )
            DECODE_TABLE[i] = (byte)(i - '0'+52);

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] =  63;

        // build encode table
        for ( int i = 0; i <= 25; i++ )
            ENCODE_TABLE[i] = (char) ( 'A'+i );
        for ( int i = 0, j = 26; i <= 25; i++, j++ )
            ENCODE_TABLE[j] = (char) ( 'a'+i );
        for ( int i = 0, j = 52; i <= 9; i++, j++ )
            ENCODE_TABLE[j] = (char) ( '0'+i );
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Decodes a Base64 string into octets
     */
    public static byte[] decode( String str ) {
        if (str == null) {
            return null;
        }
        // toCharArray gives a copy, so removing whitespace in place leaves str untouched.
        char[] sArray = str.toCharArray();
        int sLen = numberOfBase64Char( sArray );

        /*
         * 密文的长度应为4的倍数,包括可能的'＝'字符在内
         */
        if ( sLen % 4 != 0 ) {
            return null;
        }

        int numberQuadruple = ( sLen / 4 );
        // Input that is empty or only whitespace decodes to an empty array.
        if ( numberQuadruple == 0 ) return new byte[0];
        // Sized for full quadruples. Padded endings below copy into a shorter array.
        byte result[] = new byte[numberQuadruple * 3];

        int i;
        int sIx = 0;
        int resultIx = 0;
        // All quadruples but the last cannot contain padding. Any non-alphabet character returns
        // null.
        for ( i = 0; i < numberQuadruple - 1; i++ ) {
            char ch0 = sArray[sIx++];
            char ch1 = sArray[sIx++];
            char ch2 = sArray[sIx++];
            char ch3 = sArray[sIx++];

            if (!isBase64Char(ch0) ||!isBase64Char(ch1) ||!isBase64Char(ch2) ||!isBase64Char(ch3) ) {
                return null;
            }

            byte b0 = DECODE_TABLE[ch0];
            byte b1 = DECODE_TABLE[ch1];
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];

            // Four 6-bit values give three bytes: 6+2 bits, 4+4 bits, then 2+6 bits.
            result[resultIx++] = (byte)( ( b0 << 2 ) | ( b1 >> 4 ) );
            result[resultIx++] = (byte)( ( b1 & 0xf ) << 4 | ( (b2 >> 2) & 0xf ) );
            result[resultIx++] = (byte)( ( b2 << 6 ) | b3 );
        }

        // process last four character
        char ch0 = sArray[sIx++];
        char ch1 = sArray[sIx++];
        if (! isBase64Char(ch0) || !isBase64Char(ch1) ) {
            return null;
        }

        byte b0 = DECODE_TABLE[ch0];
        byte b1 = DECODE_TABLE[ch1];

        // map chars to values
        // two chars were base64 chars
        char ch2 = sArray[sIx++];
        char ch3 = sArray[sIx];
        // With no padding, the last quadruple fills the final three slots exactly.
        if (isBase64Char(ch2) && isBase64Char(ch3) ) {
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];
            result[resultIx++] = (byte) ((b0 << 2) | (b1 >> 4));
            result[resultIx++] = (byte) ((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
            result[resultIx] = (byte) ((b3)|(b2 << 6));
        } else if (isPadding(ch2) && isPadding(ch3)) {
            /**
             *  2 Padding characters as last four characters:
             * only one octet remains, so the low four bits of the second
             * Base64 digit must be zero, otherwise the string is corrupted.
             */
            if ((b1 & 0xf) != 0) {
                return null;
            }
            // Example: "QQ==" gives 16 and 16. (16<<2)|(16>>4) = 65, so one byte 0x41.
            byte[] tmp = new byte[resultIx + 1];
            System.arraycopy( result, 0, tmp, 0, resultIx );
            tmp[resultIx] = (byte) ((b0 << 2) | (b1 >> 4));
            result = tmp;
        } else if (!isPadding(ch2) && isPadding(ch3)) {
            /**
             *  1 Padding character as last four characters:
             * The third Base64 digit contains only four bits from the second octet.
             * Therefore if those two bits are not zero, the string is corrupted.
             */
            char chm1 = ch2;
            byte bm1 = DECODE_TABLE[chm1];
            if ((bm1 & 0x03) != 0) {
                return null;
            }
            // Example: "QUI=" gives 16, 20 and 8. That yields 65 and (4<<4)|(8>>2) = 66, two
            // bytes.
            byte[] tmp = new byte[resultIx + 2];
            System.arraycopy( result, 0, tmp, 0, resultIx );
            tmp[resultIx++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[resultIx] = (byte) ((((b1 & 0xf) << 4) | ((bm1 >> 2) & 0xf)));
            result = tmp;
        } else {
            // Any other mix, such as '=' followed by a letter, is rejected.
            return null;
        }


        return result;
    }

    /**
     * Check if a character is in the Base64 Set.
     *
     * @param ch Character to test.
     * @return True, if this character is from Base64 Set.
     */
    private static boolean isBase64Char( char ch ) {
        // Guards the table index, since the table covers only codes below 128.
        if  (ch >= 128 )
        {
            return false;
        }
        return DECODE_TABLE[ch] != -1;
    }

    /**
     * Check if this character is a padding <strong>'='</strong> character
     *
     * @param ch charcter to test
     */
    private static boolean isPadding(char ch) {
        return (ch == '=');
    }

    /**
     * Removes whitespace from the character array in place.
     *
     * @param sArray A character array containing Base64 data
     * @return Number of characters left at the start of the array.
     */
    private static int numberOfBase64Char( char[] sArray ) {
        // Compacts non-whitespace characters to the front. Characters after the returned count are
        // leftovers and are never read.
        if ( sArray == null )
            return 0;
        int count = 0;
        for ( char c: sArray ) {
            if ( c == ' ' || c == '\r' || c == '\n' || c == '\t' )
                continue;
            sArray[ count++ ] = c;
        }
        return count;
    }

}
