// Stand-in for the Geetest GT3 captcha SDK: the steps of a captcha check as the app hears them.
package com.geetest.sdk.Bind;

import org.json.JSONObject;

import java.util.Map;

public interface GT3GeetestBindListener {

    /** Extra parameters for the captcha register request. */
    Map<String, String> gt3CaptchaApi1Params();

    void gt3FirstResult(JSONObject result);

    void gt3DialogReady();

    /** success and, when true, a JSON string with geetest_challenge, geetest_validate and geetest_seccode. */
    void gt3GetDialogResult(boolean success, String result);

    void gt3DialogOnError(String error);

    void gt3CloseDialog(int reason);
}
