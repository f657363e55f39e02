package com.peltario.epubreader.epub;

import android.util.Log;

public class HtmlLoader {
    public static final String TAG = "HtmlLoader";
    private long ptr;
    private HtmlContent htmlContent = new HtmlContent();

    static {
        System.loadLibrary("NativeReader");
    }

    private static volatile long cssParserPtr = 0;
    private static volatile boolean isParsing = false;

    /**
     * Frees any parser still held before native code creates a new one, and clears isParsing so a
     * parse left unfinished does not block later loads.
     */
    public static void init() {
        Log.d(TAG, "init: ");
        if (cssParserPtr != 0) {
            releaseCSSParser(cssParserPtr);
        }
        isParsing = false;
        initCSSParser();
    }

    public static void release() {
        if (cssParserPtr != 0) {
            releaseCSSParser(cssParserPtr);
        }
        // Zeroed after release so a later release or init does not free the same parser twice.
        cssParserPtr = 0;
    }

    private static native void initCSSParser();

    private static native void releaseCSSParser(long ptr);

    public HtmlContent getHtmlContent() {
        return htmlContent;
    }

    public static native HtmlLoader createHtmlNativeReader();


    public void loadHtml(String html) {
        while (isParsing) {
            return;
        }
        // While this flag is set, other loadHtml calls return at once without parsing.
        isParsing = true;
        // A zero pointer means no parser exists, as at start or after release, so the HTML is only
        // logged.
        if (cssParserPtr != 0) {
            Log.i(TAG, "loadHtml: cssParserPtr = " + cssParserPtr);
            loadHtmlNative(html, cssParserPtr);
        } else {
            Log.e(TAG, "loadHtml: cssParser 指针是空！！！！！！！！！！");
        }
        isParsing = false;
    }

    public void loadHtmlByString(String html, String name) {
        if (cssParserPtr != 0) {
            Log.i(TAG, "loadHtml: cssParserPtr = " + cssParserPtr);
            loadHtmlNativeByString(html, name, cssParserPtr);
        } else {
            Log.e(TAG, "loadHtml: cssParser 指针是空！！！！！！！！！！");
        }
    }


    private native void loadHtmlNative(String html, long cssParsePtr);

    private native void loadHtmlNativeByString(String html, String name, long cssParsePtr);
}
