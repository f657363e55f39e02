package com.android.zhuishushenqi.module.localbook.paths;

/**
 * Static helpers the callers reach under this name. Login types are those of the login helper:
 * -2 phone and SMS code, 0 Weibo, 1 WeChat, 2 QQ, 3 Xiaomi.
 */
public class LocalBookHelper {

    /** The platform_code the server knows a login type by. */
    public static String getPlatformCode(int loginType) {
        switch (loginType) {
            case 0:
                return "SinaWeibo";
            case 1:
                return "weixin";
            case 2:
                return "QQ";
            case 3:
                return "xiaomi";
            default:
                return "mobile";
        }
    }

    /** The name a login type is shown by ("微信登录失败"). */
    public static String toAccountCode(int loginType) {
        switch (loginType) {
            case 0:
                return "微博";
            case 1:
                return "微信";
            case 2:
                return "QQ";
            case 3:
                return "小米";
            default:
                return "手机号";
        }
    }

    /**
     * The id of the named resource of the given type ("layout", "id", "style"...) in the app's
     * package, or 0 when there is none.
     */
    public static int getResourceId(android.content.Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Replaces the file's content with the text, in UTF-8. A failure is printed and leaves the
     * file as it was written so far.
     */
    public static void writeText(String fileName, String text) {
        try (java.io.Writer writer = new java.io.OutputStreamWriter(
                new java.io.FileOutputStream(fileName), java.nio.charset.StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reader's reward mode: "ad" (earn coins with ads) or "read" (plain reading); empty until
     * the user has chosen one.
     */
    public static String getRewardMode() {
        return app.prefs.UserPrefs.getUserPrefs().getString("string_reader_gold_reward_mode", "");
    }

    public static void setGoldMode(String mode) {
        app.prefs.UserPrefs.getUserPrefs().putString("string_reader_gold_reward_mode", mode);
    }

    /**
     * Whether today's reward of the given mode is used up; the flag is kept per day.
     */
    public static boolean isDailyLimitReached(String mode) {
        return app.prefs.UserPrefs.getUserPrefs().getBoolean("bool_reader_reward_limit_" + mode + "_" + today(), false);
    }

    /**
     * The reader's reward popup ("弹窗跳出提示阅读奖励") switch, on until turned off.
     */
    public static boolean isRewardPopupEnabled() {
        return app.prefs.UserPrefs.getUserPrefs().getBoolean("bool_reader_reward_popup_enabled", true);
    }

    public static void setRewardPopupEnabled(boolean enabled) {
        app.prefs.UserPrefs.getUserPrefs().putBoolean("bool_reader_reward_popup_enabled", enabled);
    }

    public static void setRewardPopupDisabled(boolean disabled) {
        app.prefs.UserPrefs.getUserPrefs().putBoolean("bool_reader_reward_popup_disabled", disabled);
    }

    /**
     * Hides the reward popup for the rest of the day.
     */
    public static void setRewardPopupHiddenToday(boolean hidden) {
        app.prefs.UserPrefs.getUserPrefs().putBoolean("bool_reader_reward_popup_hidden_" + today(), hidden);
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(new java.util.Date());
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static void log(String tag, String message) {
        com.sollalix.zhuishushenqi.util.LogUtil.debug(tag, message);
    }

    /** Logs a line of the ad mediation's progress. */
    public static void logMessage(String message) {
        com.sollalix.zhuishushenqi.util.LogUtil.debug("LocalBookHelper", message);
    }

    /** Logs a caught exception with its stack trace. */
    public static void logError(Throwable e) {
        com.sollalix.zhuishushenqi.util.LogUtil.error("LocalBookHelper", android.util.Log.getStackTraceString(e));
    }

    /** Keeps a string of the local reading state under the key. */
    public static void putLocalBookString(String key, String value) {
        com.sollalix.zhuishushenqi.util.ToastUtil.putString(app.info.AppInfoHolder.getInstance().getContext(), key, value);
    }

    // ------------------------------------------------------------------ book city clicks

    /**
     * A click in a book city tab: the tab's "five screens without a click" popup (FiveScreenPopup,
     * counted on the tabs its scroll check takes) is no longer shown for this book city.
     */
    public static void notifyBookCityClick(com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment fragment) {
        if (fragment != null && com.android.zhuishushenqi.bookcity.tracking.BookCityTracker
                .isVideoZoneFemaleType(fragment.getTabType(), fragment.getTabTitle())) {
            com.android.zhuishushenqi.module.scenepopup.scene.fivescreen.FiveScreenPopup.getInstance().suppressed = true;
        }
    }

    /** Puts the click on a category tag of the book city's end of list on the analytics context. */
    public static void trackTagClick(String categoryName, String tagName) {
        analytics.AnalyticsContext context = analytics.AnalyticsContext.create();
        context.putString("btn_click_category1", "书城");
        context.putString("btn_click_category2", categoryName);
        context.putString("btn_click_category3", tagName);
    }

    /**
     * Whether a popup may be put over this screen now: it is an activity still attached to its
     * window (a screen the user already left gets none).
     */
    public static boolean isEnabledFor(android.content.Context context) {
        if (!(context instanceof android.app.Activity)) {
            return false;
        }
        android.view.Window window = ((android.app.Activity) context).getWindow();
        return window != null && window.getDecorView().getWindowToken() != null;
    }

    // ------------------------------------------------------------------ scene popup frequency rules
    // A scene keeps the time of its last display under lastTimeKey and the number of its displays on
    // that day under countKey, both in the default preferences.

    /**
     * Whether at least intervalMinutes have passed since the scene's last display; a scene never
     * shown, or an interval of 0 or less, passes.
     */
    public static boolean isIntervalElapsed(int intervalMinutes, String lastTimeKey) {
        long last = com.sollalix.zhuishushenqi.util.ToastUtil.getLong(app.info.AppInfoHolder.getInstance().getContext(), lastTimeKey, 0L);
        return intervalMinutes <= 0 || last <= 0
                || System.currentTimeMillis() - last >= intervalMinutes * 60L * 1000L;
    }

    /**
     * Whether the scene was shown fewer than numbers times today; -1
     * (ScenePopupConfig.SCENE_POPUP_DISPLAY_NUMBER_INFINITE) means no limit. The count of an earlier
     * day does not carry over.
     */
    public static boolean isUnderDisplayLimit(int numbers, String lastTimeKey, String countKey) {
        if (numbers == -1) {
            return true;
        }
        return getDisplayCountToday(lastTimeKey, countKey) < numbers;
    }

    /** Records one display of the scene now: the time, and today's count plus one. */
    public static void recordDisplay(String lastTimeKey, String countKey) {
        android.content.Context context = app.info.AppInfoHolder.getInstance().getContext();
        int count = getDisplayCountToday(lastTimeKey, countKey) + 1;
        com.sollalix.zhuishushenqi.util.ToastUtil.putLong(context, lastTimeKey, System.currentTimeMillis());
        com.sollalix.zhuishushenqi.util.ToastUtil.putInt(context, countKey, count);
    }

    private static int getDisplayCountToday(String lastTimeKey, String countKey) {
        android.content.Context context = app.info.AppInfoHolder.getInstance().getContext();
        long last = com.sollalix.zhuishushenqi.util.ToastUtil.getLong(context, lastTimeKey, 0L);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US);
        if (last <= 0 || !day.format(new java.util.Date(last)).equals(today())) {
            return 0;
        }
        return com.sollalix.zhuishushenqi.util.ToastUtil.getInt(context, countKey, 0);
    }

    /** The style number reported in scene events: "style2" gives "2"; empty for no style. */
    public static String convertPopupStyle(String popupStyle) {
        return popupStyle == null ? "" : popupStyle.replace("style", "");
    }

    /** The three category tags of a gender ("male" or "female") from GET /category/tags. */
    public static void fetchCategoryTags(String gender,
            final com.sollalix.zhuishushenqi.v.HttpCallback<com.sollalix.zhuishushenqi.model.category.CategoryTagsBean> callback) {
        new com.android.zhuishushenqi.model.http.CategoryRetrofitHelper().getCategoryTags(gender)
                .subscribe(callback::onSuccess,
                        e -> callback.onFailure(new com.sollalix.zhuishushenqi.httputils.HttpError("-1", String.valueOf(e.getMessage()))));
    }
}
