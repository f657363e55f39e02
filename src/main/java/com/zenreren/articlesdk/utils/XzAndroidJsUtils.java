/*
 * Exposes two methods to JavaScript in a WebView. One opens a URL in XZDoWebActivity, started from
 * the Activity held here, and the other reports the SDK version as text.
 */
package com.zenreren.articlesdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.zenreren.articlesdk.activity.XZDoWebActivity;

import java.io.Serializable;

@Keep
public class XzAndroidJsUtils implements Serializable {

    @Keep
    private Activity mActivity;

    @Keep
    public XzAndroidJsUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * 打开do文档 web 页面 html 相关
     *
     * @param url
     */
    @Keep
    @JavascriptInterface
    public void openDoWebActivity(String url) {
        // Starting a new screen from a finishing or missing Activity is skipped, and only an error
        // line is logged.
        if (mActivity != null && !mActivity.isFinishing()) {
            SdkUtils.getInstance();
            Intent intent = new Intent(mActivity, XZDoWebActivity.class);
            // The empty-string concatenation turns a null url from the page into the text "null"
            // rather than a null extra.
            intent.putExtra("url", "" + url);
            mActivity.startActivity(intent);
        } else {
            Log.e("XzArticleCore", "当前activity 状态异常...");
        }
    }

    /**
     * The page reads the version as a constant string rather than from build information.
     */
    @Keep
    @JavascriptInterface
    public String getSdkVersion() {
        return "7";
    }
}
