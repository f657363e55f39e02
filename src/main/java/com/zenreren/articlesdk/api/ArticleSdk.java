/*
 * Registers a user with the content service through one shared instance, then opens the article
 * list in a web activity. init checks that the app id and key stored in XzArticleSdk and the given
 * user fields are non-empty, and posts them as JSON. On a ret_code of "1" it writes the returned
 * user id and token back into XzArticleSdk and sets the initialized flag. openArticleList reads
 * those stored values to build the page address, so it depends on a successful init having run
 * first.
 */
package com.zenreren.articlesdk.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zenreren.articlesdk.XzArticleSdk;
import com.zenreren.articlesdk.activity.XZDoWebActivity;
import com.zenreren.articlesdk.callback.InitListener;
import com.zenreren.articlesdk.exception.XzSdkException;
import com.zenreren.articlesdk.net.http.api.impl.DelegatingRequestSender;
import com.zenreren.articlesdk.net.http.callback.ResultCallback;
import com.zenreren.articlesdk.net.request.SdkInitRequest;
import com.zenreren.articlesdk.net.response.SdkInitResponseSdk;

/**
 * 三方sdk的Api
 * <p>
 * 该类主要用于对外传递或者获取数据
 */
@NBSInstrumented
public class ArticleSdk {
    /**
     * 是否完成了初始化
     */
    private boolean initialized = false;


    public static ArticleSdk getInstance() {
        return ArticleSdk.InstanceHolder.INSTANCE;
    }


    /**
     * The holder class is loaded only on the first getInstance call, so the single instance is
     * created lazily and the JVM's class initialization keeps it from being built twice.
     */
    private static class InstanceHolder {
        private static ArticleSdk INSTANCE = new ArticleSdk();
    }

    private ArticleSdk() {
    }

    /**
     * True only after a response with ret_code "1"; any error, null response or other code sets it
     * back to false.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化.
     */
    public void init(
            String userId,
            String reward,
            String unit,
            InitListener listener) throws XzSdkException {

        // Validation runs before any request, so a missing value throws at once and the listener
        // is never called; TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(XzArticleSdk.getInstance().getAppId())) {
            throw new XzSdkException("appId 不能是空");
        }

        if (TextUtils.isEmpty(XzArticleSdk.getInstance().getAppKey())) {
            throw new XzSdkException("appKey 不能是空");
        }

        if (TextUtils.isEmpty(userId)) {
            throw new XzSdkException("userId 不能是空");
        }

        if (TextUtils.isEmpty(reward)) {
            throw new XzSdkException("reward 不能是空");
        }

        if (TextUtils.isEmpty(unit)) {
            throw new XzSdkException("unit 不能是空");
        }

        SdkInitRequest initRequest = new SdkInitRequest(XzArticleSdk.getInstance().getAppId(), XzArticleSdk.getInstance().getAppKey(), userId, reward, unit);
        String data = NBSGsonInstrumentation.toJson(new Gson(), initRequest);
        // The outcome reaches the caller only through listener; a null listener is allowed, and
        // then only the flag and the stored user data change.
        DelegatingRequestSender.getInstance().send("https://api.content-service.example/outread/init", data, new ResultCallback<SdkInitResponseSdk>() {
            @Override
            public void onError(String errMsg) {
                Log.e("TAG", "errMsg = " + errMsg);
                initialized = false;
                if (listener != null) {
                    listener.onFailure(errMsg + "");
                }
            }

            @Override
            public void onSuccess(SdkInitResponseSdk data) {
                // PostTask parses the answer into this callback's type argument.
                SdkInitResponseSdk result = data;

                if (result != null) {

                    //请求成功 并且 返回的是 1的情况 说明成功
                    if ("1".equals(result.getRet_code())) {
                        initialized = true;
                        // Appending "" turns a null user id or token into the text "null", so a
                        // non-null string is always passed on.
                        XzArticleSdk.getInstance().setUserId(result.getUserid() + "");
                        XzArticleSdk.getInstance().setToken(result.getToken() + "");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        //请求成功 但是 返回的不是 1的情况 说明失败
                        initialized = false;
                        if (listener != null) {
                            listener.onFailure(new StringBuilder("").append(result.getMsg_desc()).toString());
                        }
                    }

                } else {
                    initialized = false;
                    if (listener != null) {
                        listener.onFailure("服务器异常:data=null");
                    }
                }
            }
        });
    }

    /**
     * 打开列表
     */
    public void openArticleList(Activity activity) {
        // A null or finishing activity only logs; nothing is thrown and nothing is started.
        if (activity == null || activity.isFinishing()) {
            Log.e("XzArticleCore", "打开文章列表失败: activity 状态异常");
        } else {

            // 最后一个参数是 SDK 版本号
            String url = String.format("https://api.content-service.example/article/sdk?appid=%s&appkey=%s&token=%s&userid=%s&version=%s&os=android", XzArticleSdk.getInstance().getAppId(), XzArticleSdk.getInstance().getAppKey(), XzArticleSdk.getInstance().getToken(), XzArticleSdk.getInstance().getUserId(), "" + String.valueOf(7));
            // The url extra carries the address built above from the stored app id, key, token and
            // user id, with version 7; values are inserted as given, without URL encoding, and
            // isInitialized is not checked first.
            Intent intent = new Intent(activity, XZDoWebActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }

    }

}
