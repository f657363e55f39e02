/*
 * Contract for one verification step: init with a context, a callback and a shared state, then
 * start, then onDestroy to release it.
 */
package com.android.zhuishushenqi.module.login.validation;

import android.content.Context;

public interface Validator {

    boolean init(Context context, ResultCallback callback, ValidationState state);

    boolean start();

    void onDestroy();

    interface ResultCallback {

        boolean onResult(boolean success, String errorCode);
    }
}
