/*
 * Holds the message and error code shared by response models; isSuccess is true only when ecode
 * equals "0", so a missing ecode counts as failure.
 */
package com.sollalix.zhuishushenqi.model.scenepopup;

import android.text.TextUtils;

public class BaseResponse {

    private static final String ECODE_SUCCESS = "0";

    private String message;
    private String ecode;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return TextUtils.equals(ECODE_SUCCESS, ecode);
    }
}
