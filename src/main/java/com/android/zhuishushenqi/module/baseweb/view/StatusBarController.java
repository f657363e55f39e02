/*
 * Applies status bar colours for a web page and remembers the last colour it posted, so a repeated
 * colour is skipped. init must supply the page data and the activity first, and syncStatusBarColor
 * dereferences webData directly. changeStatusColor applies a colour only to pages that
 * Utils.isPlainToolbarPage accepts. setStatusBarColor only stores the colour in the page data for
 * a later syncStatusBarColor to apply.
 */
package com.android.zhuishushenqi.module.baseweb.view;

import android.app.Activity;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.web.statusbar.StatusBarColorCallback;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;

public class StatusBarController implements StatusBarColorCallback {

    private ZssqWebData webData;
    private Activity activity;
    /**
     * The last colour posted to the activity, where 0 means none yet; changeStatusColor never
     * applies a colour of 0.
     */
    private int currentStatusBarColor = 0;

    @Override
    public void changeStatusColor(final int color) {
        try {
            if (currentStatusBarColor == color) {
                return;
            }

            if (!Utils.isPlainToolbarPage(this.webData)) {
                return;
            }

            if (color != 0) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            StatusBarCompat.setStatusBarColor(activity, color);
                        }
                    });
                    // This is recorded when the update is posted to the UI thread, not when it
                    // runs.
                    currentStatusBarColor = color;
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the remembered colour stays unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        if (webData != null) {
            webData.setStatusBarColor(color);
        }
    }

    public void syncStatusBarColor() {
        // No update is made when the page's stored colour already matches the last one posted.
        if (currentStatusBarColor == webData.getStatusBarColor()) {
            return;
        }

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatusBarCompat.setStatusBarColor(activity, webData.getStatusBarColor());
                }
            });
            currentStatusBarColor = webData.getStatusBarColor();
        }
    }

    public void init(ZssqWebData webData, Activity activity) {
        this.webData = webData;
        this.activity = activity;
    }
}
