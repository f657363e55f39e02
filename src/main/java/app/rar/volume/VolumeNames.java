/*
 * Computes the next volume name of a multi-part archive from the current name. The flag chooses
 * between two schemes: incrementing the last run of digits anywhere in the name, or incrementing a
 * three-character extension. A null result means no next name could be formed.
 */
package app.rar.volume;

public class VolumeNames {

    public static String nextVolumeName(final String name, boolean oldNumbering) {
        if (!oldNumbering) {
            // New numbering: increment the last group of digits in the name
            final int length = name.length();
            int end = length - 1;
            while (end >= 0 && !isDigit(name.charAt(end))) {
                end--;
            }
            int start = end + 1;
            // Walks left over the digit run that ends at end. Reaching index -1 returns null,
            // which also happens when the run starts the name, as in "12.rar".
            while (--start >= 0 && isDigit(name.charAt(start))) {
            }
            if (start < 0) {
                return null;
            }
            start++;
            StringBuilder sb = new StringBuilder(length);
            sb.append(name, 0, start);
            int count = end - start + 1;
            char[] array = new char[count];
            name.getChars(start, end + 1, array, 0);
            int digit = count;
            // ':' follows '9', so it marks a carry into the next digit
            while (--digit >= 0 && ++array[digit] == 58) {
                array[digit] = '0';
            }
            // Every digit carried, so a leading 1 is added: "part99.rar" becomes "part100.rar",
            // while "part09.rar" becomes "part10.rar".
            if (digit < 0) {
                sb.append('1');
            }
            sb.append(array).append(name, end + 1, length);
            return sb.toString();
        }

        // Old numbering: increment the three-character extension, or start at "r00"
        final int length = name.length();
        int i = length - 4;
        if (i <= 0 || name.charAt(i) != '.') {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name, 0, i + 1);
        // Only the last two extension characters are tested as digits, yet the carry can reach the
        // first one. So "a.r99" becomes "a.s00", while "a.rar" becomes "a.r00".
        if (isDigit(name.charAt(i + 2)) && isDigit(name.charAt(i + 3))) {
            char[] array = new char[3];
            name.getChars(i + 1, length, array, 0);
            int j = 2;
            while (++array[j] == ':') {
                array[j] = '0';
                j--;
            }
            sb.append(array);
        } else {
            sb.append("r00");
        }
        return sb.toString();
    }

    private static boolean isDigit(char c) {
        return c >= 48 && c <= 57;
    }
}
