/*
 * Estimates a string's pixel width for any font size without a paint per size. Each character is
 * measured once in a monospace paint at size 100, cached, and scaled linearly to the requested
 * size.
 */
package com.peltario.epubreader.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * 字符串宽度测量工具类
 */
public class StringMeasureUtil {
    /**
     * 默认字体的大小
     */
    private static float BASE_FONT_SIZE = 100;


    /**
     * 创建一份画笔
     */
    private static Paint paint = new Paint();

    static {
        paint.setTextSize(BASE_FONT_SIZE);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL)); //设置成等宽字体
    }

    /**
     * 实现一个缓存 存储每一个字符的长度  一一对应
     */
    private static SparseArray<Float> charLengths;

    //初始化
    static {
        charLengths = new SparseArray<>();
    }

    /**
     * 根据不同的字号，进行比例换算,单个字符的长度
     */
    private static float getCharLength(char c, float fontSize) {

        // 中文等其他字母宽度等于字号，其余字符按测量宽度换算
        if (Character.getType(c) == Character.OTHER_LETTER) {
            return fontSize;
        }

        // Other characters scale linearly from their size-100 width: one measuring 60 counts as 12
        // at font size 20.
        Float length = charLengths.get(c);
        if (length == null) {
            length = paint.measureText(String.valueOf(c));
            // Cached by char code, so each character is measured only once for the life of the
            // process.
            charLengths.put(c, length);

            return length * fontSize / BASE_FONT_SIZE;
        }

        return length * fontSize / BASE_FONT_SIZE;
    }

    public static int getStringWidth(String string,float fontsize) {
        int length = string.length();
        float screenWidth = 0;
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            float singleCharWidth = getCharLength(c,fontsize);
            screenWidth += singleCharWidth;
        }
        // Half a pixel is subtracted before truncating: 30.6 becomes 30 and 30.4 becomes 29. An
        // empty string gives (int) -0.5, which is 0.
        return (int) (screenWidth - 0.5f);
    }
}
