/*
 * Base class for the verification steps. init stores the context, the shared ValidationState and
 * the current account's token, and wraps the caller's callback so results delivered from any
 * thread reach it through the main looper. getApiPath picks the send-SMS endpoint from loginType.
 * Subclasses implement start and may override onDestroy, which does nothing here.
 */
package com.android.zhuishushenqi.module.login.validation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;

/**
 * Validation 抽象类
 */
public abstract class AbstractValidator implements Validator {

    public ResultCallback callback;
    public Context context;
    /**
     * Both endpoint URLs are built from the app's API host when each validator is created.
     */
    public String smsPath =
            AppUtils.appendApiHost(new StringBuilder(), "/v2/sms/sendSms");
    public String smsSamtonPath =
            AppUtils.appendApiHost(new StringBuilder(), "/v2/sms/samton/sendSms");
    /**
     * The default of -1 is not one of the listed types, so until setLoginType runs, getApiPath
     * returns smsPath and the subclasses send the type login.
     */
    public int loginType = -1;
    public String token = null;
    public String phone;
    public ValidationState state;

    @Override
    public boolean init(Context context, final ResultCallback callback, ValidationState state) {
        // the screens handle the result on the main thread; the code request answers on its worker thread
        this.callback = callback == null ? null : new ResultCallback() {
            @Override
            public boolean onResult(final boolean success, final String errorCode) {
                // Each result creates a new main-looper Handler and posts the original callback,
                // so that callback runs later and never on the reporting thread's stack.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(success, errorCode);
                    }
                });
                // The wrapper returns false at once, before the real callback has run, so the real
                // callback's return value never reaches the reporter.
                return false;
            }
        };
        this.context = context;
        this.state = state;
        // The token is read only once, at init: with no account it stays null, and a login after
        // init is not picked up.
        if (AppHelper.getAccount() != null) {
            token = AppHelper.getAccount().getToken();
        }
        return false;
    }

    public String getApiPath() {
        // Type 1 and any unlisted value, including -1, use smsPath; types 2, 3 and 4 all use
        // smsSamtonPath.
        if (loginType == 1) {
            return smsPath;
        }
        if (loginType == 2) {
            return smsSamtonPath;
        }
        if (loginType == 3) {
            return smsSamtonPath;
        }
        if (loginType == 4) {
            return smsSamtonPath;
        }
        return smsPath;
    }

    @Override public void onDestroy() {

    }
}
