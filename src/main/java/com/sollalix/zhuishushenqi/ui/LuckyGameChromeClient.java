/*
 * Writes each JavaScript console message from the page to Logcat at info level under the
 * activity's TAG. The default handler then supplies the return value.
 */
package com.sollalix.zhuishushenqi.ui;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class LuckyGameChromeClient extends WebChromeClient {
    LuckyGameChromeClient(LuckyGameWebActivity activity) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String s = LuckyGameWebActivity.TAG;
        Log.i(s, consoleMessage.message().toString());
        return super.onConsoleMessage(consoleMessage);
    }
}
