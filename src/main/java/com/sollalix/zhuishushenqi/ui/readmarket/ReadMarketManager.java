/*
 * Holds the read-market activities for the whole process. fetchActivities requests the list for
 * the logged-in account; on success the list is sorted with ActivityComparator and stored.
 * getCurrentActivity then picks and caches the first activity whose date window covers the present
 * moment. That pick stays until dismissCurrent clears it, even if a later fetch replaces the list.
 */
package com.sollalix.zhuishushenqi.ui.readmarket;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.readmarket.ReadMarketBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

import app.info.AppInfoHolder;

import java.util.Collections;
import java.util.List;

public class ReadMarketManager {
    private static final String TAG = "c";

    private static final ReadMarketManager INSTANCE = new ReadMarketManager();
    /**
     * Sorted list from the last successful response; null before any fetch, or after a response
     * that was not ok or carried no list.
     */
    private List<ReadMarketBean.ActivityBean> activities;
    /**
     * Cached result of getCurrentActivity; a new fetch does not clear it.
     */
    private ReadMarketBean.ActivityBean currentActivity;

    public static ReadMarketManager getInstance() {
        return INSTANCE;
    }

    public ReadMarketBean.ActivityBean getCurrentActivity() {
        // The list is scanned only when nothing is cached, so the first in-window activity in
        // sorted order wins: the lowest priority value, then the earliest start. If none matches,
        // null is returned and the scan runs again on the next call.
        if (currentActivity == null) {
            if (activities != null && !activities.isEmpty()) {
                for (ReadMarketBean.ActivityBean activity : activities) {
                    if (ReadMarketCondition$ConditionItem.date.matchCondition(activity)) {
                        currentActivity = activity;
                        break;
                    }
                }
            }
        }

        return currentActivity;
    }

    public void fetchActivities() {
        // No request is sent without an account, since the account token is part of the URL.
        if (AppHelper.getAccount() == null) {
            return;
        }

        try {
            String token = AppHelper.getAccount().getToken();
            int version = AppHelper.getVersionCode(AppInfoHolder.getInstance().getContext());
            HttpCallback callback = new HttpCallback() {
                @Override
                public void onFailure(HttpError httpError) {
                    LogUtil.debug(TAG, "onFailure " + httpError);
                }

                @Override
                public void onSuccess(Object object) {
                    ReadMarketBean response = (ReadMarketBean) object;
                    if (response == null || !response.isOk() ||
                            response.getActivitys() == null) {
                        // A failed or empty response drops the stored list but leaves
                        // currentActivity as it was.
                        activities = null;
                    } else {
                        setActivities(response.getActivitys());
                    }
                }
            };

            String path = ApiService.getApiHost();
            // Example: token "t", version 120 and channel "c" give
            // "/activity/readMarket?platform=android&token=t&version=120&channel=c", which is
            // appended to the API host.
            String url = path + String.format(
                    "/activity/readMarket?platform=android&token=%s&version=%d&channel=%s",
                    token, version, ChannelHelper.getChannel());
            HttpRequestBody.RequestBuilder requestBuilder =
                    new HttpRequestBody.RequestBuilder();
            requestBuilder.setMethod(HttpRequestMethod.GET);
            requestBuilder.setUrl(url);
            requestBuilder.setCallback(callback);
            requestBuilder.setResponseClass(ReadMarketBean.class);
            requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            HttpRequestBody httpRequestBody = requestBuilder.build();
            HttpManager.getInstance().execute2(httpRequestBody);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissCurrent() {
        if (currentActivity != null) {
            // Calls setClose(false) on the outgoing activity before dropping the cache, so the
            // next getCurrentActivity call scans the list again.
            currentActivity.setClose(false);
        }

        currentActivity = null;
    }

    private void setActivities(List<ReadMarketBean.ActivityBean> activities) {
        // A list of zero or one item is stored without sorting, since its order cannot change.
        if (activities != null && activities.size() > 1) {
            Collections.sort(activities, new ActivityComparator());
        }

        this.activities = activities;
    }
}
