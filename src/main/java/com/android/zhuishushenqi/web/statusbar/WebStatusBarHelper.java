/*
 * Holds the status-bar color for one web page and paints it. bindWebData must run first, because
 * changeStatusColor does nothing without web data or an activity. setStatusBarColor writes the
 * color into ZssqWebData; refreshStatusBar copies it from there into the statusBarColor field and
 * repaints; changeStatusColor sets the field directly. Painting picks the icon mode from the
 * color's grey level and fills the placeholder view when one was given.
 */
package com.android.zhuishushenqi.web.statusbar;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;

import com.sollalix.zhuishushenqi.util.LogUtil;

public class WebStatusBarHelper implements StatusBarColorCallback {

    /**
     * FlsFragment.onUpdate reads this field directly.
     */
    public int statusBarColor = 16777215;

    private Activity activity;
    private Fragment fragment;

    private ZssqWebData webData;

    private View placeholderView = null;

    @Override
    public void changeStatusColor(int statusBarColor) {
        try {
            // A repeated color returns here. A color first stored while the tab was hidden is
            // therefore not painted by a later call with the same value.
            if (this.statusBarColor == statusBarColor) {
                return;
            }

            if (webData == null) {
                return;
            }
            LogUtil.debug("jack", "changeStatusColor::" + statusBarColor);
            if (statusBarColor == 0) {
                return;
            }

            if (activity == null) {
                return;
            }
            // The color is stored before the visibility check, so a hidden tab keeps the latest
            // color without painting it.
            this.statusBarColor = statusBarColor;
            if (fragment == null || !fragment.getUserVisibleHint()) {
                return;
            }
            // Painting is posted to the activity's UI thread.
            activity.runOnUiThread(() -> {
                StatusBarCompat.setLightStatusBar(activity.getWindow(), StatusBarCompat.toGrey(statusBarColor) > 225);
                if (placeholderView != null) {
                    placeholderView.setBackgroundColor(statusBarColor);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStatusBarColor(int statusBarColor) {
        if (webData != null) {
            webData.setStatusBarColor(statusBarColor);
        }
    }

    public void refreshStatusBar() {
        LogUtil.debug("jack", "changeStatusColor");
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (placeholderView != null) {
                    placeholderView.setBackgroundColor(webData.getStatusBarColor());
                }
                StatusBarCompat.setLightStatusBar(activity.getWindow(), StatusBarCompat.toGrey(webData.getStatusBarColor()) > 225);
            });
            statusBarColor = webData.getStatusBarColor();
        }
    }

    public void setPlaceholderView(View placeholderView) {
        this.placeholderView = placeholderView;
        // The new placeholder is painted with the current color straight away.
        placeholderView.setBackgroundColor(statusBarColor);
    }

    public void bindWebData(ZssqWebData webData, Activity activity, Fragment fragment) {
        this.webData = webData;
        this.activity = activity;
        this.fragment = fragment;
    }
}
