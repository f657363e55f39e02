/*
 * Writes debug, error, info and warning logs through android.util.Log only when the app reports
 * debug mode, splitting long messages into 2048-character pieces. All four methods share one
 * shape: return early when the flag is off, log null or empty text under the bare prefix tag,
 * otherwise prefix the caller's tag and emit each chunk in order.
 */
package com.sollalix.zhuishushenqi.util;

import android.util.Log;
import app.info.AppInfoHolder;
import app.util.AppUtils;

public class LogUtil {
	/**
	 * Read once when the class loads; later changes to the debug setting are not seen unless this
	 * public field is reassigned.
	 */
	public static boolean debugEnabled = AppInfoHolder.getInstance().isDebug();

	public static void debug(String tag, String msg) {
	    if (!debugEnabled) {
	        return;
	    }

		// String.valueOf turns a null message into the text "null", and the caller's tag is
		// dropped in this branch.
		if (msg == null || msg.length() <= 0) {
			Log.d("zhuishushenqi----", String.valueOf(msg));
			return;
		}

		int segmentSize = 2048;
		int length = msg.length();
		int end;
		// Logs every full chunk before the last; for a 5000-character message this emits [0,2048)
		// and [2048,4096), then stops because end becomes 6144.
		for (int i = 0; (end = i + segmentSize) < length; i += segmentSize) {
			Log.d(AppUtils.concatTwo("zhuishushenqi----", tag),
					msg.substring(i, end));
		}

		// end minus 2048 is the start of the remaining piece, here [4096,5000); a message of
		// exactly 2048 characters skips the loop and logs [0,2048) here.
		Log.d(AppUtils.concatTwo("zhuishushenqi----", tag),
				msg.substring(end - segmentSize, length));

	}

	public static void error(String tag, String msg) {
	    if (!debugEnabled) {
	        return;
	    }

		if (msg == null || msg.length() <= 0) {
			Log.e("zhuishushenqi----", String.valueOf(msg));
			return;
		}

		int segmentSize = 2048;
		int length = msg.length();
		int end;
		for (int i = 0; (end = i + segmentSize) < length; i += segmentSize) {
			Log.e(AppUtils.concatTwo("zhuishushenqi----", tag),
					msg.substring(i, end));
		}
		Log.e(AppUtils.concatTwo("zhuishushenqi----", tag),
				msg.substring(end - segmentSize, length));

	}

	public static void info(String tag, String msg) {
	    if (!debugEnabled) {
	        return;
	    }

		if (msg == null || msg.length() <= 0) {
			Log.i("zhuishushenqi----", String.valueOf(msg));
			return;
		}
		int segmentSize = 2048;
		int length = msg.length();
		int end;
		for (int i = 0; (end = i + segmentSize) < length; i += segmentSize) {
			Log.i(AppUtils.concatTwo("zhuishushenqi----", tag),
					msg.substring(i, end));
		}
		Log.i(AppUtils.concatTwo("zhuishushenqi----", tag),
				msg.substring(end - segmentSize, length));

	}

	public static void warn(String tag, String msg) {
	    if (!debugEnabled) {
	        return;
	    }

		if (msg == null || msg.length() <= 0) {
			Log.w("zhuishushenqi----", String.valueOf(msg));
			return;
		}
		int segmentSize = 2048;
		int length = msg.length();
		int end;
		for (int i = 0; (end = i + segmentSize) < length; i += segmentSize) {
			Log.w(AppUtils.concatTwo("zhuishushenqi----",tag),
					msg.substring(i, end));
		}
		Log.w(AppUtils.concatTwo("zhuishushenqi----", tag),
				msg.substring(end - segmentSize, length));

	}
}
