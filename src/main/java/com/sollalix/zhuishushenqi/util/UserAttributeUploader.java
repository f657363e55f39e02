package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the sex and liked categories picked during onboarding to the user's account
 * (POST /user/attribute as JSON). The local copy is already saved by the caller; a failed upload
 * is left at that.
 */
public class UserAttributeUploader {

    private final NewUserAttribute attribute;
    private final String token;

    private UserAttributeUploader(NewUserAttribute attribute, String token) {
        this.attribute = attribute;
        this.token = token;
    }

    public static UserAttributeUploader create(NewUserAttribute attribute, String token) {
        return new UserAttributeUploader(attribute, token);
    }

    public void upload() {
        if (attribute == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("sex", attribute.getSex());
        body.put("likeCate", attribute.getLikeCate());
        HttpManager.getInstance().post(HttpRequestMethod.JSON, ApiService.getApiHost() + "/user/attribute", body, String.class,
                new HttpCallback<String>() {
                    @Override
                    public void onFailure(HttpError error) {
                        LogUtil.debug("UserAttributeUploader", "upload failed");
                    }

                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }
}
