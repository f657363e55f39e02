/*
 * Chooses, starts and tears down the verification step that comes before an SMS code request.
 * startValidation destroys the current validator. It then either rotates to another type from the
 * server's list, when attempts happened since the last check, or falls back to the first list
 * entry, or to SmsValidator when there is no list. A single ValidationState is passed to every
 * validator, so attempt counts carry across type changes. loadSmsTypes must run before
 * startValidation for the list to be used. setPhone and setLoginType affect only the validator
 * that exists when they are called.
 */
package com.android.zhuishushenqi.module.login.helper;

import android.content.Context;

import com.android.zhuishushenqi.module.login.validation.AbstractValidator;
import com.android.zhuishushenqi.module.login.validation.GeetestValidator;
import com.android.zhuishushenqi.module.login.validation.SmsConfigLoader;
import com.android.zhuishushenqi.module.login.validation.SmsValidator;
import com.android.zhuishushenqi.module.login.validation.ValidationState;
import com.android.zhuishushenqi.module.login.validation.Validator;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.Arrays;

/**
 * 验证管理
 */
public class ValidationManager {

    /**
     * Null until loadSmsTypes runs, and null again when the config request fails or times out;
     * both cases lead to the SmsValidator fallback.
     */
    private String[] smsTypes = null;

    private Validator validator;
    private ValidationState state = new ValidationState();

    // 上次验证之后又有新的尝试时，按尝试次数轮换下发的验证方式
    private boolean tryPreferredValidator(Context context, String[] arr,
            Validator.ResultCallback resultCallback) {
        // With no list there is nothing to rotate through, so startValidation uses its fallback.
        if (cn.jzvd.Utils.isEmpty(arr)) {
            return false;
        }
        // The field still holds the previous validator here, because destroyValidator does not
        // clear it. So this branch runs only after an earlier validation, and only if a start()
        // has counted an attempt since the last checkThreshold.
        if (validator != null && state.hasNewAttempts()) {
            // Example: with the list [geetest, smsAuth] and a count of 1, the choice is arr[1 % 2]
            // = smsAuth. Once the count reaches 2, the list length, every later start uses
            // smsAuth.
            String type = state.getCount() >= arr.length ? "smsAuth"
                    : arr[state.getCount() % arr.length];
            validator = createValidator(type);
            // The snapshot is taken after the count is read, so the next startValidation rotates
            // again only if start() runs in between.
            state.checkThreshold(arr.length);
            validator.init(context, resultCallback, state);
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string for SmsValidator and GeetestValidator. With no validator, or one of
     * another type, it returns the stored last_validation_type, or an empty string if nothing is
     * stored.
     */
    public String getLastValidationType() {
        if (validator instanceof SmsValidator) {
            return "";
        }
        if (validator instanceof GeetestValidator) {
            return "";
        }
        return SessionPrefs.getInstance().getString("last_validation_type", "");
    }

    public AbstractValidator createValidator(String type) {
        // Type names are matched ignoring case. smsSDK and geetest both give GeetestValidator;
        // smsAuth, any other name and null all give SmsValidator.
        return "smsSDK".equalsIgnoreCase(type) ? new GeetestValidator()
                : "smsAuth".equalsIgnoreCase(type) ? new SmsValidator()
                        : "geetest".equalsIgnoreCase(type) ? new GeetestValidator()
                                : new SmsValidator();
    }

    public void loadSmsTypes() {
        // Blocks the calling thread for up to three seconds while SmsConfigLoader waits for the
        // server.
        smsTypes = SmsConfigLoader.loadSmsTypes();
    }

    public synchronized void startValidation(Context context,
            Validator.ResultCallback resultCallback) {
        // The old validator is torn down but stays in the field; tryPreferredValidator relies on
        // this to tell a repeat validation from the first one.
        destroyValidator();
        LogUtil.debug("initValidate", cn.jzvd.Utils.isEmpty(smsTypes) ? "null array" : Arrays.toString(smsTypes));
        if (tryPreferredValidator(context, smsTypes, resultCallback)) {
            return;
        }
        validator = createValidator(cn.jzvd.Utils.isEmpty(smsTypes) ? "smsAuth" : smsTypes[0]);
        // A null or empty list gives a threshold of 0, and since any count is >= 0, passed becomes
        // true at once. A list of length 3 with 0 attempts gives false.
        state.checkThreshold(smsTypes == null ? 0 : smsTypes.length);
        validator.init(context, resultCallback, state);
    }

    public void destroyValidator() {
        if (validator != null) {
            try {
                validator.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLoginType(int loginType) {
        // Writes straight into the current validator's field, so it must be called after
        // startValidation; each new validator starts again at -1.
        if (validator != null) {
            ((AbstractValidator) validator).loginType = loginType;
        }
    }

    /**
     * 设置待验证的手机号
     *
     * @param phone 手机号
     */
    public void setPhone(String phone) {
        // Like setLoginType, this must follow startValidation, because each new validator starts
        // with a null phone.
        if (validator != null) {
            ((AbstractValidator) validator).phone = phone;
        }
    }

    public void submitValidation() {
        if (validator != null) {
            // start() returns early without counting an attempt when its preconditions fail.
            // Otherwise it counts the attempt before any result arrives, and that count is what
            // makes the next startValidation rotate.
            validator.start();
            // The value is written after start, so it reflects the validator that was just
            // started.
            SessionPrefs.getInstance().putString("last_validation_type", getLastValidationType());
        }
    }
}
