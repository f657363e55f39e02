package com.sollalix.zhuishushenqi.reader.core.util.content;

import android.text.TextUtils;

/**
 * Tells whether a stored book still lacks its content type, so it should take the server's.
 */
public class ContentTypeChecker {

    public static boolean needsUpdate(String contentType) {
        return TextUtils.isEmpty(contentType);
    }
}
