package com.sollalix.zhuishushenqi.reader.page.layout.base;

/**
 * Null-safe checks and conversions for text read from properties and server replies.
 */
public class TextHelper {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * The decimal value of the text, or 0 when it is null or not a number.
     */
    public static int parseIntSafe(String text) {
        if (isBlank(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
