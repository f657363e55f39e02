package com.android.zhuishushenqi.ad;

import android.app.Activity;

import com.android.zhuishushenqi.module.task.bxm.BxmManager;
import com.android.zhuishushenqi.splash.AdditionalSplashManager;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

import app.info.AppInfoHolder;

/**
 * State of the ad tasks of the welfare tab (福利社): whether the tab is the page shown, whether the
 * user left it for a task (the page is answered on return), the feed-ad manager, and the online
 * switches of the ad features.
 */
public class AdManager {
    /** Index of the welfare tab in HomeActivity. */
    private static final int WELFARE_TAB_INDEX = 2;

    private static AdManager instance;

    private boolean taskEnabled;
    private BxmManager bxmManager;

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The welfare tab is gone: the feed ad is released and the task state dropped. */
    public static synchronized void release() {
        if (instance != null && instance.bxmManager != null) {
            instance.bxmManager.release();
        }
        instance = null;
    }

    /** An online switch ("1" or "true" in the online params) is on. */
    public static boolean isSwitchOn(String key) {
        String value = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), key, "");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The welfare tab of the home screen is the page the user sees. */
    public boolean isInWelfarePage() {
        Activity activity = AdditionalSplashManager.getInstance().activity;
        return activity instanceof HomeActivity
                && ((HomeActivity) activity).getCurrentTabIndex() == WELFARE_TAB_INDEX;
    }

    public boolean getTaskEnabled() {
        return taskEnabled;
    }

    public void setTaskEnabled(boolean taskEnabled) {
        this.taskEnabled = taskEnabled;
    }

    /** Prepares the feed-ad manager the welfare page's ad tasks use. */
    public void initBxmSdk() {
        if (bxmManager == null) {
            bxmManager = BxmManager.Companion.getInstanceHolder().getValue();
        }
    }
}
