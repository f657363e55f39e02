/*
 * Receives the user-info response requested after a successful QQ login. When the response's ret
 * is 0, it parses the data into the helper's user info object, which QQPlatform.getNickname reads.
 * Cancel and error report nothing to any listener.
 */
package com.sollalix.zhuishushenqi.plugin.core.qq.login;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

@NBSInstrumented
class LoginCallback implements IUiListener {
    final QQLoginHelper helper;

    LoginCallback(QQLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            if (json instanceof JSONObject) {
                NBSJSONObjectInstrumentation.toString(json);
            } else {
                json.toString();
            }
            try {
                // A missing or non-integer "ret" throws and is caught, so the user info keeps its
                // earlier nickname.
                if (json.getInt("ret") == 0) {
                    this.helper.userInfo.parse(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(UiError uiError) {
        String errorMessage = uiError.errorMessage;
    }
}
