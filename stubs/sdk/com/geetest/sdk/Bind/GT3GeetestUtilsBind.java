// Stand-in for the Geetest GT3 captcha SDK (sign-in): no captcha dialog can be shown here, so every check ends as
// closed by the user, unless a test set a result with setResultForTest.
package com.geetest.sdk.Bind;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GT3GeetestUtilsBind {

    /** Close reason reported when the user dismisses the captcha. */
    public static final int CLOSED_BY_USER = 1;

    private static String testResult;

    /** For tests only: the captcha passes with this JSON result; null = closed by the user. */
    public static void setResultForTest(String dialogResult) {
        testResult = dialogResult;
    }

    public GT3GeetestUtilsBind(Context context) {
    }

    public void gtSetIsJson(boolean isJson) {
    }

    public void gtDologo(Context context, String captchaUrl, String validateUrl, String language,
                         final GT3GeetestBindListener listener) {
        final String result = testResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    listener.gt3CloseDialog(CLOSED_BY_USER);
                } else {
                    listener.gt3GetDialogResult(true, result);
                }
            }
        });
    }

    /** Shows the captcha as passed (no dialog is open in the stand-in). */
    public void gt3TestFinish() {
    }

    /** Shows the captcha as failed (no dialog is open in the stand-in). */
    public void gt3TestClose() {
    }

    public void gtDismissGeetestDialog() {
    }

    public void cancelUtils() {
    }
}
