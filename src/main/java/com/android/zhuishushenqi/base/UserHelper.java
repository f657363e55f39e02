/*
 * Singleton that answers who the current user is, reading the account from AppHelper on each call
 * and reading flags from preferences. Token, user and user id come fresh from the account, falling
 * back to an empty string or null when there is none. getCachedUserId instead keeps the account id
 * in userId and falls back to a generated guide id in guideUserId, which it persists in session
 * prefs. updateUserId must run when the account changes, because otherwise the cached id is never
 * replaced. shouldShowSplashAd caches its ad decision until resetSplashState.
 */
package com.android.zhuishushenqi.base;

import android.text.TextUtils;

import app.info.AppInfoHolder;
import app.prefs.AppPrefs;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class UserHelper {
    private String userId;
    private String guideUserId;
    private boolean miuiAdEnabled;
    private boolean splashAdEnabled;
    private static volatile UserHelper instance;
    /**
     * -1 means not yet computed, 0 means no splash ad and 1 means show it; only shouldShowSplashAd
     * sets it and resetSplashState clears it.
     */
    private int splashAdState = -1;

    public UserHelper() {
        LogUtil.debug("UserHelper", "created+" + System.currentTimeMillis());
    }

    public static UserHelper getInstance() {
        if (instance == null) {
            synchronized (UserHelper.class) {
                if (instance == null) {
                    instance = new UserHelper();
                }
            }
        }
        return instance;
    }

    public boolean hasSecondGift() {
        if (TextUtils.isEmpty(getToken())) {
            return false;
        }
        // The key contains the user id, so the flag is kept per account, and markSecondGift writes
        // the same key.
        return UserPrefs.getUserPrefs().getBoolean("secondgiftkey" + getUserId());
    }

    public String getToken() {
        Account account = AppHelper.getAccount();
        if (account != null) {
            return account.getToken();
        }
        return "";
    }

    public User getUser() {
        Account account = AppHelper.getAccount();
        if (account != null) {
            User user = account.getUser();
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    public String getUserId() {
        Account account = AppHelper.getAccount();
        if (account != null) {
            User user = account.getUser();
            if (user != null) {
                return user.getId();
            }
        }
        return "";
    }

    public String getCachedUserId() {
        // A non-empty cached id wins even if the account has since changed; only updateUserId
        // replaces it.
        if (!TextUtils.isEmpty(this.userId)) {
            return this.userId;
        }
        User user;
        Account account = AppHelper.getAccount();
        if (!(account == null || account.getUser() == null)) {
            user = account.getUser();
            this.userId = user.getId();
        }
        if (!TextUtils.isEmpty(this.userId)) {
            return this.userId;
        }
        if (!TextUtils.isEmpty(this.guideUserId)) {
            return this.guideUserId;
        }
        String prefUserId = AppPrefs.getSessionPrefs().getString("sp_guide_user_id");
        if (TextUtils.isEmpty(prefUserId)) {
            // Reached only when neither memory nor prefs hold a guide id. The hash is used only if
            // it is longer than 21 characters: a 32-character hex string, for example, gives "yk_"
            // plus its first 21 characters, 24 in all. Otherwise guideUserId stays unset and may
            // be returned as null.
            prefUserId = SystemUtils.AppUtils.md5Hex(AppHelper.getOrCreateGuideUserId());
            if (!TextUtils.isEmpty(prefUserId) && prefUserId.length() > 21) {
                this.guideUserId = "yk_" + prefUserId.substring(0, 21);
                AppPrefs.getSessionPrefs().putString("sp_guide_user_id", this.guideUserId);
            }
            return this.guideUserId;
        }
        this.guideUserId = prefUserId;
        return this.guideUserId;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isMonthlyVipActive() {
        boolean monthlyVip = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "user_account_monthly", false);
        long monthlyVipTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "user_account_monthly_time", 0L);
        // True only when the flag is set and the elapsed check is negative; unset values default
        // to false and 0.
        return monthlyVip && AppUtils.elapsedSince(1000L, monthlyVipTime) < 0;
    }

    public boolean isNewUser() {
        boolean newUser = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "is_new_user", false);
        long newUserOvertime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext(), "new_user_overtime", 0L);
        return newUser && AppUtils.elapsedSince(1000L, newUserOvertime) < 0;
    }

    public boolean shouldShowSplashAd() {
        // The SIM and Huawei checks run on every call, before the cached state, so they can veto a
        // cached yes.
        if (!AppHelper.hasSim(AppInfoHolder.getInstance().getContext())) {
            return false;
        }
        // A missing config value is not equal to "0", so the old-Huawei check then applies.
        if (!"0".equals(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "open_huawei_splash_switch")) && AppHelper.isOldHuaweiOs()) {
            return false;
        }
        if (this.splashAdState == -1) {
            boolean adEnabled = AppHelper.isMiui() && AppConstants.isSwitchOn(AppInfoHolder.getInstance().getContext(), "switch_miui_ad");
            this.miuiAdEnabled = adEnabled;
            // Splash ads count as on unless shouldShowAdsNow is false or switch_splash_ad is
            // exactly "0"; a missing value counts as on.
            if (!AppHelper.shouldShowAdsNow(AppInfoHolder.getInstance().getContext()) || "0".equals(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "switch_splash_ad"))) {
                adEnabled = false;
            } else {
                adEnabled = true;
            }
            this.splashAdEnabled = adEnabled;
            // The state is 1 only when the MIUI ad is off and splash ads are on; for example, on
            // MIUI with switch_miui_ad on, it is 0 whatever the splash switch says.
            this.splashAdState = (this.miuiAdEnabled || !this.splashAdEnabled) ? 0 : 1;
        }
        if (this.splashAdState == 1) {
            return true;
        }
        return false;
    }

    public void resetSplashState() {
        this.splashAdState = -1;
    }

    public void markSecondGift() {
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        UserPrefs.getUserPrefs().putBoolean("secondgiftkey" + getUserId(), true);
    }

    public void updateUserId(Account account) {
        if (account == null || account.getUser() == null) {
            // Clearing the cache makes the next getCachedUserId read the account again or fall
            // back to the guide id.
            this.userId = null;
        } else {
            this.userId = account.getUser().getId();
        }
    }
}
