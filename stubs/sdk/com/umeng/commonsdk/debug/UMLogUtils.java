// Stand-in for the Umeng common SDK's debug-log helper (not served): builds the text of a link for a log
// line.
package com.umeng.commonsdk.debug;

public class UMLogUtils {

    /**
     * The link as it is written into a log line: trimmed, or empty for null.
     */
    public static String makeUrl(String url) {
        return url == null ? "" : url.trim();
    }
}
