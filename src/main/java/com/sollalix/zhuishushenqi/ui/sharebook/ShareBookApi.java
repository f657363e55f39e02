/*
 * Builds and sends the three share-book GET requests to the activity API host: activity
 * configuration, remaining free time for an activity, and bookshelf pop info. Each method sets the
 * full URL, the class the reply is parsed into, the callback thread choice and the callback, then
 * hands the built request to HttpManager. Query parameters come only from the caller's map. The
 * instance has no fields, so all shared state is the static URL parts set when the class loads.
 */
package com.sollalix.zhuishushenqi.ui.sharebook;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody.HttpUiThread;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.sharebook.CurrentActivityLeftFreeTime;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookActivityConfig;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookDialogInfo;

import java.util.HashMap;

public class ShareBookApi {

    private static String baseUrl;
    private static String configPath;
    private static String leftFreeTimePath;
    private static String popPath;
    private static ShareBookApi instance;

    static {
        ShareBookApi.configPath = "/activity/book/config";
        ShareBookApi.leftFreeTimePath = "/activity/booksLeftFreeTime";
        ShareBookApi.popPath = "/user/bookshelf/pop";
        // The host is read once when the class loads, so every later request uses that value even
        // if ApiService would return another host afterwards.
        ShareBookApi.baseUrl = ApiService.getActivityApiHost();
    }

    private ShareBookApi() {
        super();
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized ShareBookApi getInstance() {
        if (null == ShareBookApi.instance) {
            ShareBookApi.instance = new ShareBookApi();
        }
        return ShareBookApi.instance;
    }

    /**
     * nodes becomes the request parameters; ShareBookManager passes activityId and token, with an
     * empty token for guests.
     */
    public void getLeftFreeTime(final HashMap<String, String> nodes, final HttpUiThread uiThread, final HttpCallback<CurrentActivityLeftFreeTime> callback) {
        final String url = ShareBookApi.baseUrl + ShareBookApi.leftFreeTimePath;
        final HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setResponseClass(CurrentActivityLeftFreeTime.class);
        builder.setUiThread(uiThread);
        builder.setParams(nodes);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(callback);
        final HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * Sends no parameters; the reply lists activities with their ids, start and end times and
     * books, which ShareBookManager reads.
     */
    public void getActivityConfig(final HttpUiThread uiThread, final HttpCallback<ShareBookActivityConfig> callback) {
        final String url = ShareBookApi.baseUrl + ShareBookApi.configPath;
        final HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setResponseClass(ShareBookActivityConfig.class);
        builder.setUiThread(uiThread);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(callback);
        final HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }

    /**
     * Callers send the token alone for the user-wide pop list, or the token plus activityId for
     * one activity.
     */
    public void getPopInfo(final HashMap<String, String> nodes, final HttpUiThread uiThread, final HttpCallback<ShareBookDialogInfo> callback) {
        final String url = ShareBookApi.baseUrl + ShareBookApi.popPath;
        final HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setResponseClass(ShareBookDialogInfo.class);
        builder.setUiThread(uiThread);
        builder.setParams(nodes);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(callback);
        final HttpRequestBody httpRequestBody = builder.build();
        HttpManager.getInstance().execute2(httpRequestBody);
    }
}
