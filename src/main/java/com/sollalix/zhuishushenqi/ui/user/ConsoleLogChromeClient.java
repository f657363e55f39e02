/*
 * Copies each JavaScript console message from the page to the Android info log under the book-city
 * activity's tag, and returns whatever the default handler returns.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ConsoleLogChromeClient extends WebChromeClient {
    ConsoleLogChromeClient(BookCityWebActivity activity) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i(BookCityWebActivity.TAG, consoleMessage.message().toString());
        return super.onConsoleMessage(consoleMessage);
    }
}
