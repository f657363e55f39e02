/*
 * Runs a Geetest captcha before asking the server to send an SMS code. init creates the captcha
 * helper and keeps the shared state. start checks its preconditions, opens the captcha with
 * registerPath and the send-SMS URL, and counts the attempt. When the captcha reports a pass, the
 * challenge, validate and seccode values are posted to the send-SMS URL along with the phone, a
 * request type that depends on loginType, and the token if there is one. Every path ends in one
 * callback report, which AbstractValidator's wrapper delivers on the main thread. Depending on the
 * outcome, the dialog is finished, closed or dismissed.
 */
package com.android.zhuishushenqi.module.login.validation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.AppUtils;
import com.geetest.sdk.Bind.GT3GeetestBindListener;
import com.geetest.sdk.Bind.GT3GeetestUtilsBind;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.ValidationBean;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Geetest 验证
 */
public class GeetestValidator extends AbstractValidator {

    /**
     * Created by init from the given context; start and onDestroy both use it.
     */
    private GT3GeetestUtilsBind captcha;
    private String registerPath = AppUtils
            .appendApiHost(new StringBuilder(), "/captcha/register");
    /**
     * The same object as the inherited state field, since both are set from init's argument. start
     * increments through this reference.
     */
    private ValidationState state2;

    public GeetestValidator() {
    }

    @Override
    public boolean start() {
        // Each missing prerequisite makes start return false before the captcha opens, so no
        // attempt is counted and the callback is never called.
        if (context == null) {
            return false;
        }
        if (captcha == null) {
            return false;
        }
        // phone comes from ValidationManager.setPhone after init, so a start before that call
        // stops here.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (callback == null) {
            return false;
        }
        if (state2 == null) {
            return false;
        }

        // Hands the captcha helper registerPath, the send-SMS URL from getApiPath and no extra
        // parameters, plus a listener that handles each dialog event below.
        captcha.gtDologo(context, registerPath, getApiPath(), null, new GT3GeetestBindListener() {
            @Override
            public Map<String, String> gt3CaptchaApi1Params() {
                // Returns the single entry type=geetest to the captcha helper.
                return AppUtils.newMap("type", "geetest");
            }

            // The first-step JSON is not used.
            @Override
            public void gt3FirstResult(JSONObject jsonObject) {

            }

            // A dialog error reports failure with a null error code, unlike the empty string used
            // on the other failure paths, and then dismisses the dialog.
            @Override
            public void gt3DialogOnError(String throwable) {
                LogUtil.info("dsd", "gt3DialogOnError");
                if (callback != null) {
                    callback.onResult(false, null);
                }
                captcha.gtDismissGeetestDialog();
            }

            // data true means the captcha passed, and only then is dialogCode parsed. A false
            // result reports failure without touching the dialog.
            @Override
            public void gt3GetDialogResult(boolean data, String dialogCode) {
                LogUtil.debug("GeetestValidation gt3GetDialogResult", data + "-" + dialogCode);
                if (data) {
                    try {
                        // The parsed JSON must hold all three geetest_* keys; a missing key throws
                        // JSONException and takes the failure path at the bottom.
                        JSONObject jsonObject = new JSONObject(dialogCode);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("geetest_challenge", jsonObject.getString("geetest_challenge"));
                        params.put("geetest_validate", jsonObject.getString("geetest_validate"));
                        params.put("geetest_seccode", jsonObject.getString("geetest_seccode"));
                        // The request type follows loginType: 3 gives login_adolescent, 4 gives
                        // login_off, and anything else, including 1, 2 and -1, stays login.
                        String type = "login";
                        if (loginType == 3) {
                            type = "login_adolescent";
                        } else if (loginType == 4) {
                            type = "login_off";
                        }
                        params.put("type", type);
                        params.put("mobile", phone);
                        // The token is sent only if the account had a non-empty one when init ran.
                        if (!TextUtils.isEmpty(token)) {
                            params.put("token", token);
                        }
                        params.put("captchaType", "geetest");
                        // Posts to the same URL given to gtDologo, and the server's ok flag
                        // decides the final state of the captcha dialog.
                        HttpManager.getInstance().post(HttpRequestMethod.POST, getApiPath(), params,
                                ValidationBean.class, new HttpCallback() {

                                    @Override
                                    public void onSuccess(final Object result) {
                                        // A null result dismisses the dialog and falls through to
                                        // the failure report.
                                        if (result != null) {
                                            ValidationBean data = (ValidationBean) result;
                                            try {
                                                // The UI update is posted through the context cast
                                                // to an Activity. If that cast fails, the exception
                                                // is caught below and the flow ends in the failure
                                                // report.
                                                final boolean isOk = data.isOk();
                                                ((Activity)context).runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // gt3TestFinish runs when the server accepted the
                                                        // request, and gt3TestClose runs when it refused.
                                                        if (isOk) {
                                                            captcha.gt3TestFinish();
                                                        } else {
                                                            captcha.gt3TestClose();
                                                        }
                                                    }
                                                });
                                                if (callback != null) {
                                                    // Reported at once, without waiting for the posted
                                                    // UI update; the callback wrapper still delivers the
                                                    // result through the main looper.
                                                    callback.onResult(isOk, "");
                                                }
                                                // Returning here stops the fallback failure report
                                                // below from firing as well.
                                                return;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            captcha.gtDismissGeetestDialog();
                                        }
                                        if (callback != null) {
                                            callback.onResult(false, "");
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpError httpError) {
                                        LogUtil
                                                .debug("validateURL", httpError.toString());
                                        // A network failure dismisses the dialog and reports
                                        // failure with an empty code.
                                        captcha.gtDismissGeetestDialog();
                                        if (callback != null) {
                                            callback.onResult(false, "");
                                        }
                                    }

                                });
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        // Malformed or incomplete dialog JSON is handled like a failed request:
                        // the dialog is dismissed and failure is reported.
                        captcha.gtDismissGeetestDialog();
                        if (callback != null) {
                            callback.onResult(false, "");
                        }
                    }
                } else if (callback != null) {
                    // A captcha that did not pass only reports failure; the dialog is not
                    // dismissed here.
                    callback.onResult(false, "");
                }
            }

            @Override
            public void gt3DialogReady() {

            }

            @Override
            public void gt3CloseDialog(int statuscode) {

            }
        });
        captcha.gtSetIsJson(true);
        // The attempt is counted once the captcha is opened, before the user answers. This is what
        // lets ValidationManager rotate types on its next startValidation.
        state2.increment();
        // Returns false even when the captcha opened; ValidationManager.submitValidation ignores
        // the value.
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the captcha helper; ValidationManager calls this before it builds the next
        // validator.
        captcha.cancelUtils();
    }

    @Override
    public boolean init(Context context, ResultCallback callback, ValidationState state) {
        // The captcha helper gets the raw context, while super.init wraps the callback and stores
        // the same state in the inherited field.
        state2 = state;
        captcha = new GT3GeetestUtilsBind(context);
        return super.init(context, callback, state);
    }

}
