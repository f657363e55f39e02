/*
 * Maps a style code to a fixed name string: codes 1, 2 and 3 each have their own, and any other
 * code yields null.
 */
package com.android.zhuishushenqi.module.pushbook;

public class PushBookStyles {
    public static String getStyleName(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return null;
                }
                return "\u7c7b\u4fe1\u606f\u6d41\u5f39\u7a97";
            }
            return "\u5355\u672c\u5f39\u7a97\u6837\u5f0f\u4e8c";
        }
        return "\u5355\u672c\u5f39\u7a97\u6837\u5f0f\u4e00";
    }
}
