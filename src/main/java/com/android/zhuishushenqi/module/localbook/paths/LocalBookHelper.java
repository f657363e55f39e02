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

    /** Keeps a string of the local reading state under the key. */
    public static void putLocalBookString(String key, String value) {
        com.sollalix.zhuishushenqi.util.ToastUtil.putString(app.info.AppInfoHolder.getInstance().getContext(), key, value);
    }
}
