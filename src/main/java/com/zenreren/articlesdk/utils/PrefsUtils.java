package com.zenreren.articlesdk.utils;

import android.content.Context;
import android.util.Log;

import com.zenreren.articlesdk.XzArticleSdk;

/**
 * Holds small SDK helpers: string storage in the private "xz_article_sp" preferences file of the
 * SDK's Application, and logcat output split into pieces. The preference methods assume
 * XzArticleSdk already has an Application. printLog cuts long text into parts of 4000 characters
 * and gives each part to printByLevel, which picks the Log method from a priority number between 1
 * and 6.
 */
public class PrefsUtils {

    public static void putString(String key, String value) {
        // apply() saves the value in the background, so this call returns before the write reaches
        // disk.
        XzArticleSdk.getInstance().getApplication().getSharedPreferences("xz_article_sp", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return XzArticleSdk.getInstance().getApplication().getSharedPreferences("xz_article_sp", Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * 否则4K显示完不全
     *
     * @param priority
     * @param tag
     * @param msg
     */
    public static void printLog(final int priority, final String tag,
                                final String msg) {
        // 先获取当前需要打印的数据的长度
        int length = msg.length();
        // 2. 获取每次打印的最大值
        int max = 4000;
        // 3. 记录当前下标
        int pos = 0;
        // 4. 先要计算循环的上线，也就是打印所使用的次数
        int textsize = length / max;
        // For example, a 9500-character message gives textsize 2: it prints [0,4000), then
        // [4000,8000), then the remainder [8000,9500). Below 4000 characters it is printed in one
        // call.
        if (textsize > 0) {
            // 6. 循环打印
            for (int j = 0; j < textsize; j++) {
                // Java evaluates arguments left to right, so substring gets the old pos as its
                // start, and pos += max both supplies the end and moves pos on to the next part.
                String substring = msg.substring(pos, pos += max);
                // 打印
                printByLevel(priority, tag, substring);
            }
            // 7. 打印剩余部分
            printByLevel(priority, tag, msg.substring(pos, length));
        } else {
            // 8. 如果长度小于最大值，直接打印
            printByLevel(priority, tag, msg);
        }
    }

    private static void printByLevel(final int priority, final String tag,
                                     final String msg) {
        // Priorities 1 to 6 map to v, d, i, w, e and wtf, and any other value prints nothing.
        switch (priority) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
            default:
                break;
        }
    }

}
