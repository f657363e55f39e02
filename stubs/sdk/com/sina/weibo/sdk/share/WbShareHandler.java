// Stand-in for the Weibo 4.x SDK's share (sign-in/share): no Weibo app is reachable; a returning share screen
// reports that the user cancelled, unless a test set a result with setResultForTest.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static Boolean testResult;

    /** For tests only: true = shared, false = failed, null = cancelled. */
    public static void setResultForTest(Boolean shared) {
        testResult = shared;
    }

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    /** No Weibo app opens, so nothing is posted. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (testResult == null) {
            callback.onWbShareCancel();
        } else if (testResult) {
            callback.onWbShareSuccess();
        } else {
            callback.onWbShareFail();
        }
    }
}
