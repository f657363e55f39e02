// Stand-in for the QQ open SDK's string helper: the UTF-8 bytes of a string.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public class Util {

    public static byte[] getBytesUTF8(String value) {
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }
}
