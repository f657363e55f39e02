/*
 * Shows one read-market promotion inside the reader screen. show takes the manager's current
 * activity and reuses the cached cover bitmap when the same activity is shown again; otherwise it
 * loads the cover asynchronously and then calls updateView. updateView binds the picture, the
 * click and close handlers, and records a show event. A running flag stops a second show from
 * starting while a load is in progress. The singleton keeps the views, bean and bitmap between
 * calls until reset clears them, and hide collapses the view and resets the reader's pages.
 */
package com.sollalix.zhuishushenqi.ui.readmarket;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.readmarket.ReadMarketBean;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.floatlayer.RedirectTypeHandler;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.view.TxtReaderView;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsActivityShowBean;

import image.loader.ImageLoader;
import image.loader.ImageLoadingListener;
import app.util.AppUtils;
import analytics.ExposureReporter;
import analytics.ExposureTracker;

import java.util.HashMap;

public final class ReadMarketViewHelper {
    private static final String TAG = "b";

    /**
     * Every caller shares the state below until reset clears it.
     */
    private static final ReadMarketViewHelper INSTANCE = new ReadMarketViewHelper();
    private ReadMarketBean.ActivityBean activityBean;
    private Bitmap introBitmap;
    private TxtReaderView readerView;
    private View marketView;
    /**
     * Set from the start of a show until its cached update, its early exit or its image callback
     * finishes; while it is set, further show calls return at once.
     */
    private boolean running = false;

    /**
     * Maps each argument to a key numbered from 1. For example, ("b1", "0", "a9") gives param1=b1,
     * param2=0, param3=a9; null or no arguments give an empty map.
     */
    private HashMap<String, String> buildParams(String... rs) {
        HashMap<String, String> m = new HashMap<String, String>();
        if (rs != null && rs.length > 0) {
            for (int i = 0, len = rs.length; i < len; i++) {
                m.put(AppUtils.newBuilder("param").append(i + 1).toString(), rs[i]);
            }
        }
        return m;
    }

    public static ReadMarketViewHelper getInstance() {
        return INSTANCE;
    }

    private void updateView(final Activity activity, final View readMarketView) {
        // Nothing is bound unless there is a view and a selected activity.
        if (!isViewValid(readMarketView) || activityBean == null) {
            LogUtil.debug(TAG, "updateReadMarketViewEvent[readMarketView is NULL]");
            return;
        }

        final ImageView introImageView = (ImageView) readMarketView.findViewById(R.id.iv_readmarket_intro);
        if (!isViewValid(introImageView)) {
            LogUtil.debug(TAG, "updateReadMarketViewEvent[introImageView is NULL]");
            return;
        }

        // show calls this only after introBitmap is non-null, either from the cached path or from
        // a completed load.
        introImageView.setImageBitmap(introBitmap);
        // The bean is copied to a final local, so the click handlers keep acting on this activity
        // even if activityBean later changes or is reset to null.
        final ReadMarketBean.ActivityBean currentBean = activityBean;
        introImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ExposureReporter.trackReadMarketExposure(currentBean);
                // A tap on the picture reports exposure, follows the activity's redirect and
                // records event 371 with param2 "1". The close handler records the same event with
                // "0", which tells the two clicks apart.
                RedirectTypeHandler.redirect(activity, currentBean.getRedirectType(),
                        currentBean.getRedirectValue(), currentBean.getRedirectTitle());
                HashMap<String, String> params = buildParams(
                        ReaderManager.getInstance().getBookId(), "1", currentBean.get_id());
                AppHelper.recordEventWithParams("371", AppHelper.buildEventId(),
                        null, params);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 神策统计活动埋点
        long activityShowActivityId = activity.hashCode();
        // The activity's hash code serves as the page key for show tracking, and the show is
        // tracked only when the activity has a redirect type.
        if(activityBean!=null&& !TextUtils.isEmpty(activityBean.getRedirectType())) {
            String targetType = ExposureReporter.resolveTargetType(activityBean.getRedirectType(),
                    activityBean.getRedirectValue());
            String pageTitle = ExposureReporter.getPageTitle(targetType);
            SensorsActivityShowBean activityShowBean = new SensorsActivityShowBean("阅读器营销",
                    targetType, pageTitle, activityBean.getRedirectValue(),
                    activityBean.getRedirectTitle(), null);
            ExposureTracker.getInstance().trackActivityShow(activityShowActivityId, activityShowBean);
        }
        // Event 372 is recorded on every updateView call, including re-shows from the cached
        // bitmap, so it counts each display rather than each load.
        HashMap<String, String> params = buildParams(ReaderManager.getInstance().getBookId(), activityBean.get_id());
        AppHelper.recordEventWithParams("372", AppHelper.buildEventId(), null,
                params);

        final View closeView = readMarketView.findViewById(R.id.iv_readmarket_close);
        // The close button is shown and wired only when isAdShowConfig is true; otherwise it is
        // set to gone.
        if (activityBean.isAdShowConfig() && closeView != null) {
            ToastUtil.setViewVisibility(closeView, View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Marking the bean closed makes later show calls hide the view instead of
                    // displaying it, because show checks hasClose.
                    currentBean.setClose(true);
                    hide();
                    HashMap<String, String> params = buildParams(ReaderManager.getInstance().getBookId(), "0",
                            currentBean.get_id());
                    AppHelper.recordEventWithParams("371",
                            AppHelper.buildEventId(), null, params);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            ToastUtil.setViewVisibility(closeView, View.GONE);
        }

        if (readMarketView.getVisibility() != View.VISIBLE) {
            readMarketView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the view is not already gone, so repeated calls do not reset the reader pages
     * again.
     */
    public void hide() {
        if (marketView != null && marketView.getVisibility() != View.GONE) {
            marketView.setVisibility(View.GONE);
            if (readerView != null) {
                readerView.resetPages();
            }
        }
    }

    /**
     * Drops every held reference and clears running; with activityBean null, the next show always
     * starts a fresh image load.
     */
    public void reset() {
        running = false;
        readerView = null;
        marketView = null;
        activityBean = null;
        introBitmap = null;
    }

    public void show(final Activity activity, TxtReaderView readerView,
            final View readMarketView) {
        // The views are stored before validation, so hide can still reach them when show returns
        // early.
        this.marketView = readMarketView;
        this.readerView = readerView;

        if (!isViewValid(readMarketView)) {
            LogUtil.debug(TAG, "showViewOnReader [readMarketView is NULL]");
            return;
        }

        ReadMarketBean.ActivityBean actBean = ReadMarketManager.getInstance().getCurrentActivity();
        // Hides the view when there is no in-window activity or the current one has been marked
        // closed.
        if (actBean == null || actBean.hasClose()) {
            hide();
            return;
        }

        if (running) {
            LogUtil.debug(TAG, "showViewOnReader [isRunning is TRUE]");
            return;
        }

        running = true;

        // Example: if activity "a1" was shown and its bitmap kept, a second show for "a1" binds at
        // once. A switch to "a2" clears the bitmap and loads a new cover.
        boolean actBeanIsEqual = (activityBean == null) ? false :
                TextUtils.equals(actBean.get_id(), activityBean.get_id());
        if (actBeanIsEqual && introBitmap != null) {
            // The newer bean object replaces the old one with the same id, so its current field
            // values are used.
            activityBean = actBean;
            updateView(activity, readMarketView);
            running = false;
            return;
        }

        // Cleared before the load, so a failed or pending load never pairs the new bean with the
        // old picture.
        introBitmap = null;
        activityBean = actBean;
        String imageUrl = SystemUtils.AppUtils.toAbsoluteUrl(actBean.getCover());
        // An empty cover URL hides the view and releases the running flag itself, since no load
        // callback will follow.
        if (TextUtils.isEmpty(imageUrl)) {
            hide();
            running = false;
            return;
        }

        ImageLoader.getInstance().loadBitmap(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, Throwable arg2) {
                // On failure the view is hidden directly, without the reader page reset that hide
                // performs. running is released so a later show can retry.
                ToastUtil.setViewVisibility(readMarketView, View.GONE);
                running = false;
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                introBitmap = arg2;
                // A null bitmap leaves the view as it was but still releases running; with
                // introBitmap null, the next show reloads the cover.
                if (introBitmap != null && readMarketView != null) {
                    updateView(activity, readMarketView);
                }

                running = false;
            }
        });
    }

    private boolean isViewValid(View view) {
        return (view != null) ? true : false;
    }
}
