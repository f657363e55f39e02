/*
 * Sends SDK statistics to analytics endpoints through a lazily created singleton. Each public
 * method queues its work on BDManager's shared thread pool, builds a JSON body from SdkUtils
 * device data and posts it with SdkUtils.post. Every exception in the background work is caught
 * and dropped. reportInit also calls loadShowClickAd for the tag when the init post returns HTTP
 * 200.
 */
package com.melnonex.sdk.util;

import android.content.Context;

import com.melnonex.sdk.manager.BDManager;
import com.bxm.sdk.ad.BxmAdSDK;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计数汇报
 *
 */
@NBSInstrumented
public class CountReporter {

    private static CountReporter instance;

    private CountReporter() {
    }

    public static CountReporter getInstance() {
        if (instance == null) {
            instance = new CountReporter();
        }
        return instance;
    }

    /**
     * 广告各状态统计
     */
    public void reportCount(final Context context, final int mediaType, final int countType, final String tagId, final int code) {
        // Captured on the calling thread, so the reported "t" is the time of the call, not the
        // time the pool gets round to running the task.
        final long startTime = System.currentTimeMillis();
        BDManager.getStance().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CountReporter.this.reportCount(context, mediaType, countType, tagId, code, startTime);
            }
        });
    }


    /**
     * Builds one count record and posts it wrapped in a single-element JSON array; os is always 1,
     * and type is left out when countType is 0.
     */
    private void reportCount(Context context, int mediaType, int countType, String tagId, int code, long startTime) {
        try {
            JSONObject countObject = new JSONObject();
            countObject.put("tagid", tagId);
            countObject.put("os", 1);
            countObject.put("mt", mediaType);
            if (countType != 0) {
                countObject.put("type", countType);
            }
            countObject.put("imei", SdkUtils.deviceId(context));
            countObject.put("t", startTime);
            countObject.put("code", code);
            countObject.put("sdkv", SdkUtils.sdkVersion());
            String content = NBSJSONArrayInstrumentation.toString(new JSONArray().put(countObject));
            SdkUtils.post(content, "https://analytics.example/sdk/batchCountInfo");
        } catch (Exception e) {
        }
    }


    public void reportInit(final Context context, final String tagId) {
        BDManager.getStance().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = SdkUtils.collectDeviceInfo(context, tagId);
                    int httpCode = SdkUtils.post(NBSJSONObjectInstrumentation.toString(new JSONObject(params)), "https://analytics.example/sdk/init");
                    // Only an HTTP 200 reply from the init post triggers the follow-up ad call;
                    // any other code, or an exception, ends the task silently.
                    if (HttpURLConnection.HTTP_OK == httpCode) {
                        BxmAdSDK.getBxmAdManager().createAdNative(context).loadShowClickAd(tagId);
                    }
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Posts the bind info together with request parameters that SdkUtils builds for appId; the
     * response code is ignored.
     */
    public void reportExtBind(final Context context, final String appId, final String extBindInfo) {
        BDManager.getStance().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> params = SdkUtils.buildRequestParams(context, appId,extBindInfo);
                    SdkUtils.post(NBSJSONObjectInstrumentation.toString(new JSONObject(params)), "https://analytics.example/sdk/ext_bind");
                } catch (Exception e) {
                }
            }
        });
    }
}
