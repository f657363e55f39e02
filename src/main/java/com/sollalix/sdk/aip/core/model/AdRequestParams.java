package com.sollalix.sdk.aip.core.model;

import android.app.Activity;
import android.content.Context;

/**
 * One ad request: the activity it is made from, the ad network's app id and ad slot id, and the
 * listener that hears the result (a listener of the ad's kind).
 */
public class AdRequestParams {
    private final Activity activity;
    private final String appId;
    private final String codeId;
    private final Object listener;

    public AdRequestParams(Activity activity, String appId, String codeId, Object listener) {
        this.activity = activity;
        this.appId = appId;
        this.codeId = codeId;
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }

    public Object getListener() {
        return listener;
    }
}
