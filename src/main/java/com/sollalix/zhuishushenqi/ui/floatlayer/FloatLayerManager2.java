/*
 * Singleton that fetches float-layer campaigns from the server, picks the one matching the current
 * page and date, loads its cover image and shows it through a FloatLayerManager, then records
 * show, click and close events. fetchFloatLayer stores the list through handleResponse and
 * re-attaches the page. attachActivity schedules run on the main looper, and run matches a
 * campaign and starts the image load, whose callback calls showActivity. The activities,
 * currentActivityBean, activity and bitmap fields carry state between these steps. The requesting
 * flag blocks duplicate fetches and makes matching return nothing while a fetch is in flight.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.ActivityFloatLayerEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import analytics.ExposureReporter;
import app.info.AppInfoHolder;
import app.util.AppUtils;
import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatLayerManager2 implements FloatLayerManager.FloatLayerShowListener, Runnable {


    static final String TAG = FloatLayerManager2.class.getSimpleName();

    private static FloatLayerManager2 instance;
    private List<FloatLayerBean.ActivityBean> activities;
    private FloatLayerBean.ActivityBean currentActivityBean;
    private Activity activity;
    /**
     * True from the start of a fetch until its callback finishes; findMatchingActivity returns
     * null while it is set.
     */
    private boolean requesting = false;
    /**
     * Bound to the main looper, so run and eventRunnable execute on the UI thread; release sets it
     * to null, after which attach and post calls schedule nothing on that instance.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first showActivity that passes its checks and reused afterwards.
     */
    private FloatLayerManager display;
    /**
     * Package-private so FloatLayerImageCallback can store the loaded cover before calling
     * showActivity.
     */
    Bitmap bitmap;
    /**
     * Posts an ActivityFloatLayerEvent on the bus; scheduled after a successful fetch and by
     * postShow.
     */
    private Runnable eventRunnable = new Runnable() {
        public void run() {
            BusHolder.getBus().post(new ActivityFloatLayerEvent());
        }
    };


    public static FloatLayerManager2 getInstance() {
        if (instance == null) {
            instance = new FloatLayerManager2();
        }
        return instance;
    }

    private FloatLayerManager2() {

    }


    /**
     * Empties the campaign list, drops references, cancels pending runnables and discards the
     * singleton, so the next getInstance builds a fresh manager.
     */
    public static void release() {
        if (instance != null) {
            if (instance.activities != null) {
                instance.activities.clear();
            }
            instance.activities = null;
            instance.currentActivityBean = null;
            instance.activity = null;
        }
        if (instance != null && instance.handler != null) {
            instance.handler.removeCallbacks(instance);
            instance.handler.removeCallbacks(instance.eventRunnable);
            instance.handler = null;
        }
        instance = null;
    }

    public void clearCurrent() {
        currentActivityBean = null;
    }

    public void clearActivities() {
        if (activities != null) {
            activities.clear();
        }
        activities = null;
        currentActivityBean = null;
    }

    /**
     * Removing before posting merges several attaches within 50 ms into one run; a null activity
     * is stored but schedules nothing.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        if (activity != null && handler != null) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 50L);
        }
    }

    /**
     * Keeps the campaign list, so the next attachActivity can match again without a new fetch.
     */
    public void detach() {
        if (handler != null) {
            handler.removeCallbacks(this);
            handler.removeCallbacks(this.eventRunnable);
        }
        if (display != null && display.isShowing()) {
            display.dismiss();
        }
        this.activity = null;
    }

    @Override
    public void run() {
        // currentActivityBean is overwritten even with null, so an earlier choice is dropped when
        // nothing matches. The image loads asynchronously and the layer appears only from its
        // callback; an empty cover URL shows nothing.
        if (AppHelper.hasAccount()) {
            currentActivityBean = findMatchingActivity(activity);
            if (currentActivityBean != null && activity != null) {
                String imageUrl = SystemUtils.AppUtils.toAbsoluteUrl(currentActivityBean.getCover());
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLoader.getInstance().loadBitmap(imageUrl, new FloatLayerImageCallback(this, imageUrl));
                }
            }
        }
    }

    /**
     * Returns false only for an empty token, which also clears requesting; returns true both when
     * a request starts and when one is already running, e.g. a second call during a fetch returns
     * true and sends nothing.
     */
    public boolean fetchFloatLayer(String token) {
        if (TextUtils.isEmpty(token)) {
            requesting = false;
            return false;
        }
        if (requesting) {
            return true;
        }
        requesting = true;
        int versionCode = AppHelper.getVersionCode(AppInfoHolder.getInstance().getContext());
        StringBuilder builder = new StringBuilder().append(ApiService.getApiHost());
        // The host comes first from the builder, then the path with the token, the app version
        // code and the channel filled into the %s, %d and %s slots.
        String url = AppUtils.appendFormatted("/v2/activity/floatLayer?token=%s&platform=android&version=%d&channel=%s&platformType=shiyuan",
                new Object[]{token, versionCode, ChannelHelper.getChannel()}, builder);
        HttpManager.getInstance().post(HttpRequestMethod.GET, url, null, FloatLayerBean.class, new HttpCallback() {
            public void onFailure(HttpError httpError) {
                LogUtil.debug(TAG, AppUtils.newBuilder("onFailure obj:").append(httpError.getMessage()).toString());
                requesting = false;
            }

            public void onSuccess(Object o) {
                FloatLayerBean response = (FloatLayerBean) o;
                // A null, failed or list-less response still goes through handleResponse(null),
                // which clears the stored list and writes null to the cache.
                if (response == null || !response.isOk() || response.getActivitys() == null) {
                    LogUtil.debug(TAG, "get floatlayer failed");
                    handleResponse(null);
                    requesting = false;
                    return;
                }
                handleResponse(response);
                requesting = false;
                // A page attached while the request ran is matched again against the new list.
                attachActivity(activity);
                // The event fires 50 ms later, replacing any pending one.
                if (handler != null) {
                    handler.removeCallbacks(eventRunnable);
                    handler.postDelayed(eventRunnable, 50L);
                }
            }
        });
        return true;
    }

    /**
     * Keeps campaigns that pass both the page and the date condition, sorts them with
     * ActivityBeanComparator when there is more than one, and returns the first. If the sort
     * throws, the first match in server order is returned. Returns null for a null activity, a
     * fetch in flight, no list or no match.
     */
    public FloatLayerBean.ActivityBean findMatchingActivity(Activity activity) {
        if (activity == null || requesting || this.activities == null) {
            return null;
        }
        List<FloatLayerBean.ActivityBean> activities = this.activities;
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        List<FloatLayerBean.ActivityBean> list = new ArrayList<>();
        for (FloatLayerBean.ActivityBean bean : activities) {
            if (FloatLayerCondition.ConditionItem.page.matchCondition(activity, bean)) {
                if (FloatLayerCondition.ConditionItem.date.matchCondition(activity, bean)) {
                    list.add(bean);
                }
            }
        }
        if (list.size() > 1) {
            try {
                Collections.sort(list, new ActivityBeanComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return !list.isEmpty() ? list.get(0) : null;
    }

    /**
     * Acts only when the id is that of the current campaign; records event 1034 with the page key
     * and campaign id, then reports exposure keyed by the activity's hash code.
     */
    public void onFloatLayerShow(String floatLayerId) {
        LogUtil.debug(TAG, "onFloatLayerShow floatLayerId:" + floatLayerId);
        if (currentActivityBean != null && TextUtils.equals(currentActivityBean.get_id(), floatLayerId)) {
            Map<String, String> newParams = new HashMap(4, 1.0f);
            newParams.put("param1", "1");
            newParams.put("param2", getPageKey(currentActivityBean));
            newParams.put("param3", currentActivityBean.get_id());
            Context context = AppInfoHolder.getInstance().getContext();
            AppHelper.recordEventWithParams("1034", AppHelper.buildEventId(), null, newParams);

            ExposureReporter.trackFloatLayerExposureWithId(activity.hashCode(), currentActivityBean);
        }
    }

    /**
     * For the current campaign only: reports exposure, follows the campaign's redirect from the
     * attached activity and records event 10341 with param4 set to 1.
     */
    public void onFloatLayerClick(String floatLayerId) {
        LogUtil.debug(TAG, "onFloatLayerClick floatLayerId:" + floatLayerId);
        if (currentActivityBean != null && TextUtils.equals(floatLayerId, currentActivityBean.get_id())) {
            ExposureReporter.trackFloatLayerExposure(currentActivityBean);
            RedirectTypeHandler.handleRedirect(activity, currentActivityBean);
            Map<String, String> newParams = new HashMap(4, 1.0f);
            newParams.put("param1", "1");
            newParams.put("param2", getPageKey(currentActivityBean));
            newParams.put("param3", currentActivityBean.get_id());
            newParams.put("param4", "1");
            Context context = AppInfoHolder.getInstance().getContext();
            AppHelper.recordEventWithParams("10341", AppHelper.buildEventId(), null, newParams);
        }
    }

    /**
     * Saves today's date as an int under LAST_FLOATLAYER_SHOW_TIME followed by the id, and records
     * event 10341 with param4 set to 0, which separates a close from a click. currentActivityBean
     * is cleared even when the id does not match.
     */
    public void onFloatLayerClose(String floatLayerId) {
        LogUtil.debug(TAG, "onFloatLayerClose floatLayerId:" + floatLayerId);
        if (currentActivityBean != null && TextUtils.equals(currentActivityBean.get_id(), floatLayerId)) {
            FloatLayerSettings.getInstance()
                    .putString(AppUtils.concatTwo("LAST_FLOATLAYER_SHOW_TIME", floatLayerId), String.valueOf(DateHelper.todayAsInt()));
            Map<String, String> newParams = new HashMap(4, 1.0f);
            newParams.put("param1", "1");
            newParams.put("param2", getPageKey(currentActivityBean));
            newParams.put("param3", currentActivityBean.get_id());
            newParams.put("param4", "0");
            Context context = AppInfoHolder.getInstance().getContext();
            AppHelper.recordEventWithParams("10341", AppHelper.buildEventId(), null, newParams);
        }
        currentActivityBean = null;
    }

    /**
     * A failed or null response clears the list; in both cases the response, possibly null, is
     * written to the internal file cache under V2_FLOATLAYER_ACTIVITY_INFO.
     */
    private void handleResponse(FloatLayerBean response) {
        if (response == null || !response.isOk()) {
            this.activities = null;
        } else {
            activities = response.getActivitys();
        }
        FloatLayerSettings.getInstance();
        FileCacheUtils.writeInternalObject(response, "V2_FLOATLAYER_ACTIVITY_INFO");
    }


    /**
     * Posts the event at once rather than after 50 ms, first cancelling any pending post.
     */
    public void postShow() {
        if (handler != null) {
            handler.removeCallbacks(eventRunnable);
            handler.post(eventRunnable);
        }
    }

    /**
     * Called from the image callback. It first dismisses any visible layer, then shows the new one
     * only if a campaign, activity and bitmap are all present and the activity still matches the
     * campaign's page, which may have changed while the image loaded. The manager is set as
     * listener so show, click and close come back to it.
     */
    static void showActivity(FloatLayerManager2 manager2, String imageUrl) {
        if (manager2.display != null && manager2.display.isShowing()) {
            manager2.display.dismiss();
        }
        if (manager2.currentActivityBean != null && manager2.activity != null && manager2.bitmap != null) {
            if (FloatLayerCondition.matchesFloatLayerPage(manager2.activity, manager2.currentActivityBean.getFloatLayerPage())) {
                if (manager2.display == null) {
                    manager2.display = new FloatLayerManager(manager2.activity);
                }
                if (manager2.display != null) {
                    manager2.display.setListener(manager2);
                }
                if (manager2.display != null) {
                    manager2.display.show(manager2.activity, manager2.currentActivityBean.get_id(), manager2.bitmap, imageUrl);
                }
            }
        }
    }


    /**
     * Maps the campaign's page to the event-source string sent as param2 in the show, click and
     * close events.
     */
    private String getPageKey(FloatLayerBean.ActivityBean activityBean) {
        return FloatLayerCondition.getEventSource(activityBean.getFloatLayerPage());
    }

}
