package com.peltario.txtreader.lib.cover;

import java.nio.charset.Charset;

/**
 * Text helpers of the .txt parser: the chapter-title patterns tried in order, and the line
 * separator of a file.
 */
public class ReaderTextUtils {

    /**
     * Chapter-title patterns, matched per line (MULTILINE), most specific first; ChapterParser keeps
     * the first one that finds a title in the file.
     */
    public static final String[] CHAPTER_PATTERNS = {
            "^[ \\t\\u3000]{0,4}(?:序章|楔子|引子|序言|前言|正文|终章|尾声|后记|番外|第[ \\t\\u3000]{0,4}"
                    + "[0-9０-９〇零一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟]{1,9}[ \\t\\u3000]{0,4}"
                    + "[章节回卷集部篇])[^\\r\\n]{0,30}$",
            "^[ \\t\\u3000]{0,4}(?:Chapter|CHAPTER|chapter)[ \\t]{0,4}[0-9IVXLCivxlc]{1,6}[^\\r\\n]{0,30}$",
            "^[ \\t\\u3000]{0,4}[0-9０-９]{1,5}[ \\t\\u3000]{0,2}[、.．:：][^\\r\\n]{1,30}$",
            "^[ \\t\\u3000]{0,4}[〇零一二两三四五六七八九十百千万]{1,8}[、.．:：][^\\r\\n]{1,30}$"
    };

    /**
     * The line separator of a file, read from its first bytes: "\r\n", "\n" or "\r" ("\n" when the
     * head holds none). The parser extends each block read up to such a separator, so no block
     * ends inside a line or a character.
     */
    public static String decodeText(byte[] buffer, String charset, int length) {
        String head = new String(buffer, 0, Math.min(length, buffer.length), Charset.forName(charset));
        int lf = head.indexOf('\n');
        int cr = head.indexOf('\r');
        if (cr >= 0 && cr + 1 == lf) {
            return "\r\n";
        }
        if (lf >= 0) {
            return "\n";
        }
        if (cr >= 0) {
            return "\r";
        }
        return "\n";
    }
}
