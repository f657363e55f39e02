/*
 * Sends each web console message to logcat at info level under OpenMonthWebActivity's tag and
 * returns the default handler's result; the activity argument is ignored.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class LogWebChromeClient extends WebChromeClient {

	LogWebChromeClient(OpenMonthWebActivity vgo) {
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		Log.i(OpenMonthWebActivity.TAG, consoleMessage.message().toString());
		return super.onConsoleMessage(consoleMessage);
	}

}
