package com.sollalix.zhuishushenqi.httputils;

import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.Date;

import okhttp3.Call;

/**
 * Logs HttpManager's requests: each answered call, and each failure with the time it took.
 */
public class RequestTracker {
    private static final String TAG = "RequestTracker";
    private static RequestTracker instance;

    public static synchronized RequestTracker getInstance() {
        if (instance == null) {
            instance = new RequestTracker();
        }
        return instance;
    }

    public void trackRequest(Call call, String url) {
        LogUtil.debug(TAG, "answered: " + url);
    }

    public void trackFailure(Call call, String url, long start, String reason) {
        LogUtil.debug(TAG, "failed after " + (new Date().getTime() - start) + " ms: " + url + " " + reason);
    }
}
