/*
 * Sends the user's liked categories to the server. The token and the category list go as two form
 * fields. The reply is parsed as PostRoot, and both outcomes are passed straight to the caller's
 * ResultCallback.
 */
package com.sollalix.zhuishushenqi.likecate;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.PostRoot;
import com.sollalix.zhuishushenqi.model.UserLikeCateParam;
import app.util.AppUtils;

import java.util.HashMap;

@NBSInstrumented
public class LikeCateApi {
    /**
     * Built once, when the class is loaded, from the API host and the fixed path.
     */
    public static String likeCateUrl = AppUtils.appendApiHost(new StringBuilder(), "/user/likecate");

    public static void updateLikeCate(final ResultCallback resultCallback, UserLikeCateParam userLikeCateParam) {
        HashMap hashMap = new HashMap();
        hashMap.put("token", userLikeCateParam.getToken());
        // The category list is sent as a JSON string inside one form field, not as separate
        // fields. The serialization goes through the instrumented Gson wrapper.
        hashMap.put("likeCate", NBSGsonInstrumentation.toJson(new Gson(), userLikeCateParam.getLikeCate()));
        // onFailure maps to the caller's onError, and onSuccess hands on the parsed PostRoot
        // unchanged.
        HttpManager.getInstance().post(HttpRequestMethod.POST, likeCateUrl, hashMap, PostRoot.class, new HttpCallback() {
            @Override
            public void onFailure(HttpError httpError) {
                resultCallback.onError(httpError);
            }

            @Override
            public void onSuccess(Object result) {
                resultCallback.onSuccess(result);
            }
        });
    }
}
