/*
 * Pairs a LikeCate with a token string and turns the pair into a JSON request body through
 * initParams.
 */
package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UserLikeCateParam {
    private LikeCate likeCate;
    private String token;

    /**
     * This is static and takes the object to serialize, so the caller must set likeCate and token
     * first. Under Gson's defaults, fields left null are left out of the output. The keys are
     * likeCate and token, taken from the field names.
     */
    public static String initParams(UserLikeCateParam userLikeCateParam) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson,userLikeCateParam);
    }

    public LikeCate getLikeCate() {
        return likeCate;
    }

    public String getToken() {
        return token;
    }

    public void setLikeCate(LikeCate likeCate) {
        this.likeCate = likeCate;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
